/*
 * Hands the clicked view and the practice screen to DialogUtil.showMenu, as the exam and sign-in
 * share buttons do.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

/**
 * The practice screen's share button.
 */
final class PracticeShareClickListener implements View.OnClickListener {
	final uiPractice owner;

	PracticeShareClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		DialogUtil.showMenu(view, owner);
	}
}
