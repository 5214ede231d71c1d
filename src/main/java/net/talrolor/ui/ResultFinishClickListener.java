/*
 * Finish-button click handler that closes the exam result screen, just as the back button does.
 */
package net.talrolor.ui;

import android.view.View;

final class ResultFinishClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		result.finish();
	}

	ResultFinishClickListener(uiExamResult result) {
		this.result = result;
	}

	final uiExamResult result;
}
