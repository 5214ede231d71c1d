/*
 * Requests a phone verification code. An invalid phone number is rejected with a prompt. Otherwise
 * the number is saved, the send button is disabled, a one-second countdown starts and a background
 * thread requests the code.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import net.belsara.common.StringUtils;

import java.util.Timer;

final class SendCodeClickListener implements View.OnClickListener {
	final uiBindPhone owner;
	
	SendCodeClickListener(uiBindPhone owner){
		this.owner=owner;
	}
	public final void onClick(View v) {
		if (!StringUtils.isPhoneNumber(owner.phoneEdit.getText().toString())){
			new AlertDialog.Builder(owner).setTitle("").setMessage("手机号码格式不正确.").setPositiveButton("",null).show();
			return;
		}
		
		// The number is stored under the key "bindphone" before the request starts.
		owner.appContext.saveObject(owner.phoneEdit.getText().toString(),"bindphone");
		owner.sendCodeButton.setEnabled(false);
		owner.countdownTimer = new Timer();
		// The first tick fires after one second and then repeats every second.
		owner.countdownTimer.schedule(new SendCodeCountdownTask(this), 1000, 1000);	
		owner.progressDialog = ProgressDialog.show(owner, null,"正在获取手机验证码...", true,true);
		new SendCodeThread(this).start();
		return;
	}
}
