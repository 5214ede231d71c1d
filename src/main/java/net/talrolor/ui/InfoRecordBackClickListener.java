/*
 * Back-button click handler that finishes the information list screen.
 */
package net.talrolor.ui;

import android.view.View;

final class InfoRecordBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		record.finish();
	}

	InfoRecordBackClickListener(uiInfoRecord record) {
		this.record = record;
	}

	final uiInfoRecord record;
}
