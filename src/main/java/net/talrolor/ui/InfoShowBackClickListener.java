package net.talrolor.ui;

import android.view.View;

/**
 * Back button: finishes the info display screen.
 */
final class InfoShowBackClickListener implements View.OnClickListener {
	public final void onClick(View paramView) {
		view.finish();
	}

	InfoShowBackClickListener(uiInfoShow view) {
		this.view = view;
	}

	final uiInfoShow view;
}
