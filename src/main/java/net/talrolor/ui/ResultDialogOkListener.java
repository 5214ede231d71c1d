/*
 * Dismisses its dialog and finishes the activity held by the owning NoRemindResultHandler.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class ResultDialogOkListener implements DialogInterface.OnClickListener {
	final NoRemindResultHandler owner;
	
	ResultDialogOkListener(NoRemindResultHandler owner){
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();		
	}
}
