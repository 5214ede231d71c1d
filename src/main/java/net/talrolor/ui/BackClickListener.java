package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

/**
 * The practice screen's back button: asks before leaving, like the back key.
 */
final class BackClickListener implements View.OnClickListener {
	final uiPractice owner;

	BackClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		DialogUtil.showConfirmDialog(owner, "您确定要退出练习吗?");
	}
}
