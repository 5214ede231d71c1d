/*
 * Negative-button listener for the no-remind confirmation. It only dismisses the dialog and
 * changes nothing else.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	final NoRemindClickListener owner;
	
	DismissOnlyListener(NoRemindClickListener owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
