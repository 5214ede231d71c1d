/*
 * Scroll listener for the comment list that forwards every event to commentListView and starts
 * loading the next page once the footer is the last visible row.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.AbsListView;

import net.belsara.R;

final class BbsScrollListener
    implements AbsListView.OnScrollListener {

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        owner.commentListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
        owner.commentListView.onScrollStateChanged(view, scrollState);
        // With no comments there is nothing to page, so nothing more is done.
        if (owner.commentData.size() == 0)
            return;
        boolean scrollEnd = false;
        // Any exception from the footer lookup counts as not being at the end.
        try
        {
            if (view.getPositionForView(owner.listFooter) == view.getLastVisiblePosition())
                scrollEnd = true;
        }
        catch (Exception ex) { }
        // A load starts only when listState is 1; the list is tagged with 2 and the footer shows
        // the loading text and progress.
        if (scrollEnd && owner.listState == 1)
        {
        	owner.commentListView.setTag(Integer.valueOf(2));
            owner.footerText.setText(R.string.load_ing);
            owner.footerProgress.setVisibility(View.VISIBLE);
            // Integer division: 40 or 45 loaded comments both request page 2.
            int pageIndex = owner.commentCount / 20;
            owner.loadComments(owner.currentId, owner.currentCatalog, pageIndex, owner.commentHandler, 3);
        }
    }

    BbsScrollListener(uiBBSDetail context)
    {
        owner = context;
    }

    final uiBBSDetail owner;
}
