/*
 * Back-button handler for uiSettingUnitBind that ends the activity with finish, so the previous
 * activity on the stack shows again.
 */
package net.talrolor.ui;

import android.view.View;

/**
 * Closes the unit-binding screen.
 */
final class UnitBindFinishListener implements View.OnClickListener {
	final uiSettingUnitBind owner;

	UnitBindFinishListener(uiSettingUnitBind bind) {
		this.owner = bind;
	}

	@Override
	public final void onClick(View view) {
		this.owner.finish();
	}
}
