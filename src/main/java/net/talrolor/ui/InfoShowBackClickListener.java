/*
 * Back-button click handler that finishes the information detail screen.
 */
package net.talrolor.ui;

import android.view.View;

final class InfoShowBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		owner.finish();
	}

	InfoShowBackClickListener(uiInfoShow owner) {
		this.owner = owner;
	}

	final uiInfoShow owner;
}
