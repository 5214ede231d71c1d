/*
 * Finishes the uiSystemConfig activity when the view is clicked.
 */
package net.talrolor.ui;

import android.view.View;

final class SystemConfigFinishListener implements View.OnClickListener {
	SystemConfigFinishListener(final uiSystemConfig uiSystemConfig) {
		owner = uiSystemConfig;
	}

	@Override
	public final void onClick(final View v) {
		owner.finish();
	}

	final uiSystemConfig owner;
}
