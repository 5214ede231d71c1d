/*
 * Shows a prompt when the Tjr field is empty. Otherwise it disables the submit button, the field
 * and the back button, shows a cancelable progress dialog and starts the background thread that
 * submits the value.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

final class BindTjrSubmitClickListener implements View.OnClickListener {
	final uiBindTjr owner;
	
	BindTjrSubmitClickListener(uiBindTjr owner){
		this.owner=owner;
	}
	
	public final void onClick(View v) {
		if (owner.tjrEdit.getText().toString().equalsIgnoreCase("")){
			new AlertDialog.Builder(owner).setTitle("").setMessage("请填写推荐人号码.").setPositiveButton("",null).show();		
		}else{
			owner.submitButton.setEnabled(false);
			owner.tjrEdit.setEnabled(false);
			owner.backButton.setEnabled(false);
			owner.progressDialog = ProgressDialog.show(owner, null,"正在提交推荐人...", true,true);
			new BindTjrSubmitThread(this).start();	
		}
	}
}
