package net.talrolor.ui;

import android.view.View;

/**
 * Closes the unit-binding screen.
 */
final class FinishClickListener2 implements View.OnClickListener {
	final uiSettingUnitBind owner;

	FinishClickListener2(uiSettingUnitBind bind) {
		this.owner = bind;
	}

	@Override
	public final void onClick(View view) {
		this.owner.finish();
	}
}
