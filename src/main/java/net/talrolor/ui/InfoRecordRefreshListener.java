/*
 * Pull-to-refresh callback that reloads page 0 with load mode 2, so the handler stamps the refresh
 * time.
 */
package net.talrolor.ui;

import net.pelvedex.widget.RefreshCallback;

final class InfoRecordRefreshListener implements RefreshCallback {
	public final void onRefresh() {
		record.loadData(0, record.loadHandler,2);
	}

	InfoRecordRefreshListener(uiInfoRecord record) {
		this.record = record;
	}

	final uiInfoRecord record;
}
