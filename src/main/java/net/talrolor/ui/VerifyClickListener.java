/*
 * OK button of the verification-code dialog. It reads the field with id 958674 and compares it,
 * ignoring case, with activity.verifyCode. A mismatch cancels mStudyTimer and finishes the screen.
 * A match calls isVerifyDue(true), records study time and clears isPause, so the timer task posts
 * again.
 */
package net.talrolor.ui;

import android.content.DialogInterface;
import android.widget.TextView;

final class VerifyClickListener implements
		android.content.DialogInterface.OnClickListener {
	final VerifyCodeHandler handler;

	VerifyClickListener(VerifyCodeHandler verifycodehandler) {
		handler = verifycodehandler;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String text = ((TextView) ((android.app.AlertDialog) dialoginterface)
				.findViewById(958674)).getText().toString();
		if (!text.equalsIgnoreCase(handler.activity.verifyCode)) {
			if (handler.activity.mStudyTimer != null)
				handler.activity.mStudyTimer.cancel();
			handler.activity.finish();
		} else {
			handler.activity.appContext.isVerifyDue(true);
			uiInfoShow.updateStudyTime(handler.activity);
			handler.activity.isPause = false;
		}
	}
}
