/*
 * Pull-to-refresh callback for the ranking screen; each refresh reloads the list through
 * loadRanks.
 */
package net.talrolor.ui;

import net.pelvedex.widget.RefreshCallback;

final class RefreshListener implements RefreshCallback {
	final uiRangList owner;

	RefreshListener(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void onRefresh() {
		this.owner.loadRanks();
	}
}
