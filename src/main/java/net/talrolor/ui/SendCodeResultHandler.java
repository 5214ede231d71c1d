/*
 * Shows the reply from the send-code request: it dismisses any progress dialog and displays the
 * reply text in a dialog. A message with what -1 instead carries an AppException and shows that
 * exception's toast.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;

final class SendCodeResultHandler extends Handler {
	final uiBindPhone owner;
	
	SendCodeResultHandler(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final  void handleMessage(Message msg) {
		if (msg.what >= 0) {
			if (owner.progressDialog!=null) owner.progressDialog.dismiss();
			String re=(String)msg.obj;				
			new AlertDialog.Builder(owner).setTitle("").setMessage(re).setPositiveButton("",null).show();
	    }
		else if (msg.what == -1) {
			((AppException) msg.obj).showToast(owner);
		}
	}
}
