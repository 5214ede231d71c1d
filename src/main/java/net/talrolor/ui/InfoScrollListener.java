/*
 * Forwards scroll events to the pull-to-refresh list. When scrolling settles with the footer as
 * the last visible row and the list tag at 1, it shows the loading footer and requests the next
 * page in mode 3.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AbsListView;

import net.belsara.R;
import net.belsara.common.StringUtils;

final class InfoScrollListener implements AbsListView.OnScrollListener {
	InfoScrollListener(final uiSystemInfoRecord uiSystemInfoRecord) {
		owner = uiSystemInfoRecord;
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		owner.listView.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		owner.listView.onScrollStateChanged(view, scrollState);
		// With no items there is no footer-triggered load.
		if (owner.infos.isEmpty()) {
			return;
		}
		boolean isLastRow = false;
		// Any exception from the position lookup counts as not being on the last row.
		try {
			isLastRow = view.getPositionForView(owner.footerView) == view
					.getLastVisiblePosition();
		} catch (final Exception e) {
			isLastRow = false;
		}
		final int lvDataState = StringUtils.toInt(owner.listView.getTag());
		if (isLastRow && lvDataState == 1) {
			owner.footerText.setText(R.string.load_ing);
			owner.footerProgress.setVisibility(View.VISIBLE);
			// The page index is loadedCount / 20, so 45 gives 2. Mode 3 marks a load-more request.
			final int pageIndex = owner.loadedCount / 20;
			owner.loadInfos(pageIndex, owner.handler, 3);
		}
	}

	final uiSystemInfoRecord owner;
}
