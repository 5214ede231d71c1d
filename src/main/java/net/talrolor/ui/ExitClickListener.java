/*
 * On click, hands the owning uiSettingMore screen to DialogUtil.showExitDialog; the listener keeps
 * no other state.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.DialogUtil;

final class ExitClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	ExitClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		DialogUtil.showExitDialog(this.owner);
	}
}
