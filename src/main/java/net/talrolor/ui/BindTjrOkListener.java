/*
 * Dismisses the success dialog shown by the Tjr result handler and finishes that handler's
 * activity, closing the screen.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class BindTjrOkListener implements DialogInterface.OnClickListener {
	final BindTjrResultHandler owner;
	
	BindTjrOkListener(BindTjrResultHandler owner){
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.finish();		
	}
}
