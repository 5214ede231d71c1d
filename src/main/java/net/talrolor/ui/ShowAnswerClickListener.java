package net.talrolor.ui;

import android.view.View;

/**
 * The answer button: turns on review, which shows the right answer and explanation of the current
 * question and of every question shown from now on.
 */
final class ShowAnswerClickListener implements View.OnClickListener {
	final uiPractice owner;

	ShowAnswerClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		View item = owner.scrollLayout.findViewById(owner.baseViewId + owner.currentIndex);
		if (item != null) {
			owner.inReview = true;
			owner.showCorrectAnswer(item);
		}
	}
}
