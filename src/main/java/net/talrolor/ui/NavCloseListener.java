/*
 * Close button for uiJiaoCaiNav: it finishes the activity without starting another screen.
 */
package net.talrolor.ui;

import android.view.View;

final class NavCloseListener implements android.view.View.OnClickListener {
	final uiJiaoCaiNav activity;

	NavCloseListener(uiJiaoCaiNav uijiaocainav) {
		activity = uijiaocainav;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
