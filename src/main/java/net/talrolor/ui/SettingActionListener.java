package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class SettingActionListener implements View.OnClickListener {
	final uiSettingMore owner;

	SettingActionListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		DialogUtil.showExitDialog(this.owner);
	}
}
