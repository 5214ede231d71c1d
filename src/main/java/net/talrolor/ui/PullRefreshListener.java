/*
 * Reloads page 0 in mode 2 when the list is pulled; InboxLoadHandler treats that mode as a
 * timestamped refresh.
 */
package net.talrolor.ui;

import net.pelvedex.widget.RefreshCallback;

final class PullRefreshListener implements RefreshCallback {
	PullRefreshListener(final uiSystemInfoRecord uiSystemInfoRecord) {
		owner = uiSystemInfoRecord;
	}

	@Override
	public final void onRefresh() {
		owner.loadInfos(0, owner.handler, 2);
	}

	final uiSystemInfoRecord owner;
}
