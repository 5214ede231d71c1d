/*
 * Back-button click handler that closes the owning uiJiaoCaiStudy screen by finishing it.
 */
package net.talrolor.ui;

import android.view.View;

final class StudyBackListener implements View.OnClickListener {
	final uiJiaoCaiStudy owner;

	StudyBackListener(uiJiaoCaiStudy uijiaocaistudy) {
		owner = uijiaocaistudy;
	}

	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
