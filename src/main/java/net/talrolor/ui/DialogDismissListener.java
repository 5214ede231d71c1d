/*
 * Negative button of the download confirmation: it only dismisses the dialog and leaves the
 * activity state unchanged.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final uiJiaoCaiCat activity;

	DialogDismissListener(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
