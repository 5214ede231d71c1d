/*
 * After confirmation, it dismisses the dialog, shows a cancelable progress dialog on the activity
 * and starts the thread that submits the never-remind setting.
 */
package net.talrolor.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class NoRemindConfirmListener implements DialogInterface.OnClickListener {
	final NoRemindClickListener owner;
	
	NoRemindConfirmListener(NoRemindClickListener owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.owner.progressDialog = ProgressDialog.show(owner.owner, null,"", true,true);
		new NoRemindThread(this).start();
	}
}
