/*
 * Hands the clicked view and the exam screen to DialogUtil.showMenu; it keeps no other state.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class ShareClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		DialogUtil.showMenu(v, exam);
	}

	ShareClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
