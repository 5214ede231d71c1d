/*
 * Opens uiBindPhone from the sign dialog reached through the SignDataHandler, then finishes that
 * dialog activity so it closes once the bind screen starts.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

final class BindPhoneClickListener implements View.OnClickListener {
	BindPhoneClickListener(final SignDataHandler uisignDialog) {
		owner = uisignDialog;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent();
		intent.setClass(owner.owner, uiBindPhone.class);
		owner.owner.startActivity(intent);
		owner.owner.finish();
	}

	final SignDataHandler owner;
}
