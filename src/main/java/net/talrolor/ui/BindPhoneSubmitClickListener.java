/*
 * Checks that both the phone and code fields are filled. If either is empty, it shows a prompt.
 * Otherwise it disables the form, shows a cancelable progress dialog and starts a background
 * thread that submits the two values.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class BindPhoneSubmitClickListener implements View.OnClickListener {
	final uiBindPhone owner;
	
	BindPhoneSubmitClickListener(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final void onClick(View v) {
		if (owner.phoneEdit.getText().toString().equalsIgnoreCase("") || owner.codeEdit.getText().toString().equalsIgnoreCase("")){
			new AlertDialog.Builder(owner).setTitle("").setMessage("请填写手机号和验证码.").setPositiveButton("",null).show();		
		}else{
			// Disabling the inputs blocks a second submit while the thread runs; the result
			// handler re-enables them.
			owner.submitButton.setEnabled(false);
			owner.phoneEdit.setEnabled(false);
			owner.codeEdit.setEnabled(false);
			owner.progressDialog = ProgressDialog.show(owner, null,"正在绑定手机...", true,true);
			new BindPhoneSubmitThread(this).start();	
		}
	}
}
