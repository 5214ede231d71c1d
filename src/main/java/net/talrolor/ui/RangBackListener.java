/*
 * Holds only the uiRangList it closes; the click ignores the clicked view.
 */
package net.talrolor.ui;

import android.view.View;

/**
 * Back button: finishes the ranking screen.
 */
final class RangBackListener implements View.OnClickListener {
	final uiRangList owner;

	RangBackListener(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void onClick(View view) {
		this.owner.finish();
	}
}
