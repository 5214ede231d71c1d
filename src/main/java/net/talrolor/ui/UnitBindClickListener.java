/*
 * Menu-item handler that starts uiSettingUnitBind from the top-right dialog activity, then
 * finishes the dialog so it is not left on the back stack.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the unit binding and closes the menu.
 */
final class UnitBindClickListener implements View.OnClickListener {
	final uiMainTopRightDialog owner;

	UnitBindClickListener(uiMainTopRightDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.owner.startActivity(new Intent(this.owner, uiSettingUnitBind.class));
		this.owner.finish();
	}
}
