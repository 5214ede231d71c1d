/*
 * Next button of the practice screen: passes currentIndex + 1 to uiPractice.showQuestion, with no
 * bounds check here.
 */
package net.talrolor.ui;

import android.view.View;

final class PracticeNextClickListener implements View.OnClickListener {
	final uiPractice owner;

	PracticeNextClickListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		uiPractice.showQuestion(owner, owner.currentIndex + 1, false);
	}
}
