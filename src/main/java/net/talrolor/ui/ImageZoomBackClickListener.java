/*
 * Back-button click handler that calls the zoom dialog's onBackPressed, the same method the system
 * back key triggers.
 */
package net.talrolor.ui;

import android.view.View;

final class ImageZoomBackClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		dialog.onBackPressed();
	}

	ImageZoomBackClickListener(ImageZoomDialog dialog) {
		this.dialog = dialog;
	}

	final ImageZoomDialog dialog;
}
