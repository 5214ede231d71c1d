/*
 * Dismisses the dialog it is attached to when its button is tapped. The stored owner is never read
 * here.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class BindCancelListener implements
		DialogInterface.OnClickListener {
	BindCancelListener(final UnitBindButtonListener listener) {
		owner = listener;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

	final UnitBindButtonListener owner;
}
