/*
 * Action button on the exam record list. It shows the shared menu anchored to the clicked view,
 * for this screen.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class RecordActionClickListener implements View.OnClickListener {
	public final void onClick(View parentView) {
		DialogUtil.showMenu(parentView, record);
	}

	RecordActionClickListener(uiExamRecord record) {
		this.record = record;
	}

	final uiExamRecord record;
}
