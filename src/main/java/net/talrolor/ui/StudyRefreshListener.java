/*
 * Refresh-button click handler that asks the owning study screen to reload its tasks through
 * loadStudies.
 */
package net.talrolor.ui;

import android.view.View;

final class StudyRefreshListener implements View.OnClickListener {
	final uiJiaoCaiStudy owner;

	StudyRefreshListener(uiJiaoCaiStudy uijiaocaistudy) {
		owner = uijiaocaistudy;
	}

	@Override
	public final void onClick(View view) {
		owner.loadStudies();
	}
}
