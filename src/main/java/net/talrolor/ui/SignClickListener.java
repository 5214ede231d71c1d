package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the daily sign-in dialog and closes the menu.
 */
final class SignClickListener implements View.OnClickListener {
	final uiMainTopRightDialog owner;

	SignClickListener(uiMainTopRightDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.owner.startActivity(new Intent(this.owner, uiSignDialog.class));
		this.owner.finish();
	}
}
