/*
 * Closes the result dialog and finishes the activity owned by the bind-phone result handler. Only
 * that handler's success branch attaches this listener.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class BindPhoneOkListener implements DialogInterface.OnClickListener {
	final BindPhoneResultHandler owner;
	
	BindPhoneOkListener(BindPhoneResultHandler owner){
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();		
	}
}
