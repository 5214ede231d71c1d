/*
 * Handles the reply to a Tjr submission: it re-enables the form, dismisses any progress dialog and
 * reads the reply text. A reply containing 成功 saves the entered value on the current user and logs
 * that user in again. It then disables the form and shows a dialog whose button finishes the
 * activity. Any other reply appears in a plain dialog.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.bean.User;

final class BindTjrResultHandler extends Handler {
	final uiBindTjr owner;
	
	BindTjrResultHandler(uiBindTjr owner){
		this.owner=owner;
	}
	
	public final  void handleMessage(Message msg) {
		owner.submitButton.setEnabled(true);
		owner.tjrEdit.setEnabled(true);
		owner.backButton.setEnabled(true);
		if (msg.what >= 0) {
			if (owner.progressDialog!=null) owner.progressDialog.dismiss();
			String re=(String)msg.obj;			
			if (re.contains("成功")){
				User user = owner.appContext.getCurrentUser();
				user.setTjr(owner.tjrEdit.getText().toString());
				owner.appContext.login(user,false);
			}
			if (re.contains("成功")){
				owner.submitButton.setEnabled(false);
				owner.tjrEdit.setEnabled(false);
				owner.backButton.setEnabled(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("");
				builder.setMessage(re);
				builder.setPositiveButton(R.string.sure,new BindTjrOkListener(this));
				builder.show();
			}else{
				new AlertDialog.Builder(owner).setTitle("").setMessage(re).setPositiveButton("",null).show();
			}
	    }
		else if (msg.what == -1) {
			((AppException) msg.obj).showToast(owner);
		}	
	}
}
