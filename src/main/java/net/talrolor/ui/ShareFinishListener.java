/*
 * Closes the uiShare activity when its view is tapped.
 */
package net.talrolor.ui;

import android.view.View;

final class ShareFinishListener implements View.OnClickListener {
	ShareFinishListener(final uiShare uiShare) {
		owner = uiShare;
	}

	@Override
	public final void onClick(final View view) {
		owner.finish();
	}

	final uiShare owner;
}
