/*
 * Back-button click handler that finishes the exam record view screen.
 */
package net.talrolor.ui;

import android.view.View;

final class RecordViewBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		view.finish();
	}

	RecordViewBackClickListener(uiExamRecordView view) {
		this.view = view;
	}

	final uiExamRecordView view;
}
