/*
 * Dialog button listener that dismisses its dialog and then finishes the owning bind-phone
 * activity.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
	final uiBindPhone owner;
	
	DismissFinishListener(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.finish();		
	}
}
