/*
 * Copies each countdown text onto the send-code button. An empty text marks the end, so the button
 * is re-enabled and the countdown timer is cancelled.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

final class CodeTextHandler extends Handler {
	final uiBindPhone owner;
	
	CodeTextHandler(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final  void handleMessage(Message msg) {
		String re=(String)msg.obj;
		owner.sendCodeButton.setText(re);
		if (re.equalsIgnoreCase("")){
			owner.sendCodeButton.setEnabled(true);
			owner.countdownTimer.cancel();
		}
	}
}
