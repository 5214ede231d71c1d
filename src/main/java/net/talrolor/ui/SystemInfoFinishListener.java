/*
 * Finishes the uiSystemInfoRecord activity when the view is clicked.
 */
package net.talrolor.ui;

import android.view.View;

final class SystemInfoFinishListener implements View.OnClickListener {
	SystemInfoFinishListener(final uiSystemInfoRecord uiSystemInfoRecord) {
		owner = uiSystemInfoRecord;
	}

	@Override
	public final void onClick(final View v) {
		owner.finish();
	}

	final uiSystemInfoRecord owner;
}
