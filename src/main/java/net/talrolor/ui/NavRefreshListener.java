/*
 * Refresh button for uiJiaoCaiNav: each click calls checkUpdate on the activity.
 */
package net.talrolor.ui;

import android.view.View;

final class NavRefreshListener implements android.view.View.OnClickListener {
	final uiJiaoCaiNav activity;

	NavRefreshListener(uiJiaoCaiNav uijiaocainav) {
		activity = uijiaocainav;
	}

	@Override
	public final void onClick(View view) {
		activity.checkUpdate();
	}
}
