/*
 * Back-button click handler that finishes the exam record list screen.
 */
package net.talrolor.ui;

import android.view.View;

final class RecordBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		record.finish();
	}

	RecordBackClickListener(uiExamRecord record) {
		this.record = record;
	}

	final uiExamRecord record;
}
