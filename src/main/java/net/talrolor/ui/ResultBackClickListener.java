/*
 * Back-button click handler that finishes the exam result screen.
 */
package net.talrolor.ui;

import android.view.View;

final class ResultBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		result.finish();
	}

	ResultBackClickListener(uiExamResult result) {
		this.result = result;
	}

	final uiExamResult result;
}
