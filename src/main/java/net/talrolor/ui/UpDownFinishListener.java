/*
 * Finishes the uiUpDown activity when the view is clicked.
 */
package net.talrolor.ui;

import android.view.View;

final class UpDownFinishListener implements View.OnClickListener {
	UpDownFinishListener(final uiUpDown uiUpDown) {
		owner = uiUpDown;
	}

	@Override
	public final void onClick(final View view) {
		owner.finish();
	}

	final uiUpDown owner;
}
