package net.talrolor.ui;

import net.pelvedex.widget.ScrollLayout;

/**
 * A swipe to another page shows that page's question; moves the screen makes itself are ignored.
 */
final class ScrollListener implements ScrollLayout.OnScrollListener {
	final uiPractice owner;

	ScrollListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onScrollToScreen(int whichScreen) {
		if (owner.scrollingToItem || whichScreen == owner.lastIndex) {
			return;
		}
		uiPractice.showQuestion(owner, owner.scrollLayout.getChildAt(whichScreen).getId() - owner.baseViewId, false);
	}
}
