/*
 * Action button on the exam result screen. It shows the shared menu anchored to the clicked view,
 * for this screen.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class ResultActionClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		DialogUtil.showMenu(v, result);
	}

	ResultActionClickListener(uiExamResult result) {
		this.result = result;
	}

	final uiExamResult result;
}
