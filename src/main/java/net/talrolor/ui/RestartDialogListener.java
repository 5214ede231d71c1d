/*
 * OK button of the successful binding dialog; it closes the dialog and exits the whole app through
 * AppManager, so it must be restarted.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

import net.belsara.AppManager;

final class RestartDialogListener implements DialogInterface.OnClickListener {
	final BindResultHandler owner;

	RestartDialogListener(BindResultHandler handler) {
		this.owner = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppManager.exitApp(this.owner.owner.owner.owner);
	}
}
