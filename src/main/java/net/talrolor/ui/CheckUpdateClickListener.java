/*
 * Settings button that hands the screen to the shared UpdateManager instance to run its update
 * check.
 */
package net.talrolor.ui;

import android.view.View;

import net.belsara.common.UpdateManager;

final class CheckUpdateClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	CheckUpdateClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		UpdateManager.getInstance().start(this.owner, true);
	}
}
