/*
 * Cancel button of the unbind question; it only closes the dialog, so the binding and the fields
 * stay as they are.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UnbindCancelListener implements DialogInterface.OnClickListener {
	final UnitBindButtonListener owner;

	UnbindCancelListener(UnitBindButtonListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
