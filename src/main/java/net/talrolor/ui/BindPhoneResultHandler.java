/*
 * Receives the outcome of a phone-binding request, re-enables the form, dismisses any progress
 * dialog and shows the server's reply. When the reply contains 成功, it stores the entered mobile
 * number on the current user and logs that user in again. It also greys out and disables the
 * shared bind-phone menu item. It then locks the form behind a dialog whose button closes the
 * activity. Any other reply appears in a plain dialog.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.bean.User;
import net.pelvedex.fragment.RightMenuFragment;

final class BindPhoneResultHandler extends Handler {
	final uiBindPhone owner;
	
	BindPhoneResultHandler(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final  void handleMessage(Message msg) {
		// Inputs are re-enabled first so the form is usable again on every reply that is not a
		// success.
		owner.submitButton.setEnabled(true);
		owner.phoneEdit.setEnabled(true);
		owner.codeEdit.setEnabled(true);
		if (msg.what >= 0) {
			if (owner.progressDialog!=null) owner.progressDialog.dismiss();
			String re=(String)msg.obj;			
			if (re.contains("成功")){
				User user = owner.appContext.getCurrentUser();
				user.setMobile(owner.phoneEdit.getText().toString());
				owner.appContext.login(user,false);
				RightMenuFragment.bindPhoneMenuItem.setEnabled(false);
				RightMenuFragment.bindPhoneMenuItem.setTextColor(Color.GRAY);
			}
			if (re.contains("成功")){
				owner.submitButton.setEnabled(false);
				owner.phoneEdit.setEnabled(false);
				owner.codeEdit.setEnabled(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(owner);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(re);
				builder.setPositiveButton(R.string.sure,new BindPhoneOkListener(this));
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
