/*
 * Action button on the record view screen. It shows the shared menu anchored to the clicked view,
 * for this screen.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class RecordViewActionClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		DialogUtil.showMenu(v, view);
	}

	RecordViewActionClickListener(uiExamRecordView view) {
		this.view = view;
	}

	final uiExamRecordView view;
}
