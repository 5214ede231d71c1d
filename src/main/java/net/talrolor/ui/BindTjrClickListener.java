/*
 * Opens uiBindTjr from the sign dialog reached through the SignDataHandler, then finishes that
 * dialog activity so it closes once the bind screen starts.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

final class BindTjrClickListener implements View.OnClickListener {
	BindTjrClickListener(final SignDataHandler uisignDialog) {
		owner = uisignDialog;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent();
		intent.setClass(owner.owner, uiBindTjr.class);
		owner.owner.startActivity(intent);
		owner.owner.finish();
	}

	final SignDataHandler owner;
}
