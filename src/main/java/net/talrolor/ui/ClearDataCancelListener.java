/*
 * Cancel button of the clear-data warning; it only closes the dialog and leaves all data in place.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class ClearDataCancelListener implements DialogInterface.OnClickListener {
	final ClearDataClickListener owner;

	ClearDataCancelListener(ClearDataClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
