/*
 * Main-thread handler for uiBindTjr results. A non-negative what closes the progress dialog and
 * shows msg.obj as a dialog title with an OK button. A what of -1 shows the AppException carried
 * in obj as a toast. Other negative values are ignored.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.belsara.R;

final class NoRemindResultHandler extends Handler {
	final uiBindTjr owner;
	
	NoRemindResultHandler(uiBindTjr owner){
		this.owner=owner;
	}
	
	public final  void handleMessage(Message msg) {
		if (msg.what >= 0) {
			if (owner.progressDialog!=null) owner.progressDialog.dismiss();
			// For non-negative what, obj must be a String or this cast throws.
			String re=(String)msg.obj;				
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(re);				
			builder.setPositiveButton(R.string.sure,new ResultDialogOkListener(this));
			builder.show();
	    }
		else if (msg.what == -1) {
			((AppException) msg.obj).showToast(owner);
		}	
	}
}
