package net.talrolor.ui;

import net.pelvedex.widget.ScrollLayout;

/**
 * A swipe to another page shows that page's question; moves made by the exam itself (scrollingToItem)
 * are ignored.
 */
final class ScrollStateListener implements ScrollLayout.OnScrollListener {
	public final void onScrollToScreen(int whichScreen) {
		if (exam.scrollingToItem || whichScreen == exam.shownScreen)
			return;
		exam.showQuestion(exam.questionLayout.getChildAt(whichScreen).getId() - exam.viewIdBase, false);
	}

	ScrollStateListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
