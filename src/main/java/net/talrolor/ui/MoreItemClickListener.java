/*
 * Shows the menu from DialogUtil.showMenu, anchored to the clicked view, for the settings screen.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class MoreItemClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	MoreItemClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		DialogUtil.showMenu(view, this.owner);
	}
}
