/*
 * Pull-to-refresh callback for the exam record list. It reloads page 0 with load mode 2, so the
 * handler stamps the refresh time.
 */
package net.talrolor.ui;

import net.pelvedex.widget.RefreshCallback;

final class RecordRefreshListener implements RefreshCallback {
	public final void onRefresh() {
		record.loadData(0, record.loadHandler,
				2);
	}

	RecordRefreshListener(uiExamRecord record) {
		this.record = record;
	}

	final uiExamRecord record;
}
