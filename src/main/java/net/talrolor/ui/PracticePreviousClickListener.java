/*
 * Previous button of the practice screen: passes currentIndex - 1 to uiPractice.showQuestion, so
 * -1 at the first question.
 */
package net.talrolor.ui;

import android.view.View;

final class PracticePreviousClickListener implements View.OnClickListener {
	final uiPractice owner;

	PracticePreviousClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		uiPractice.showQuestion(owner, owner.currentIndex - 1, false);
	}
}
