package net.talrolor.ui;

import android.view.View;

final class PreviousClickListener2 implements View.OnClickListener {
	final uiPractice owner;

	PreviousClickListener2(uiPractice owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		uiPractice.showQuestion(owner, owner.currentIndex - 1, false);
	}
}
