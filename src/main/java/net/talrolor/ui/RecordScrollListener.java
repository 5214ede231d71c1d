/*
 * Forwards scroll events to the pull-to-refresh list. On each scroll state change, it loads the
 * next page of grades when the list is non-empty, the footer is the last visible row, and the list
 * tag is 1, the state the handler sets after a full page.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AbsListView;

import net.belsara.R;
import net.belsara.common.StringUtils;

final class RecordScrollListener implements AbsListView.OnScrollListener {
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		record.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		record.listView.onScrollStateChanged(view, scrollState);
		if (!record.grades.isEmpty()) {
			boolean isEnd = false;
			// a lookup failure just means the footer is not at the end
			try {
				if (view.getPositionForView(record.footerView) == view
						.getLastVisiblePosition())
					isEnd = true;
				else
					isEnd = false;
			} catch (Exception e) {
			}
			int state = StringUtils.toInt(record.listView.getTag());
			if ((isEnd) && (state == 1)) {
				record.footerMore.setText(R.string.load_ing);
				record.footerProgress.setVisibility(View.VISIBLE);
				// newCount 20 gives page index 1, the second page of 20 rows. Load mode 3 marks
				// this as a scroll load.
				int pageIndex = record.newCount / 20;
				record.loadData(pageIndex, record.loadHandler,
						3);
			}
		}
	}

	RecordScrollListener(uiExamRecord record) {
		this.record = record;
	}

	final uiExamRecord record;
}
