/*
 * Requests a verification code for the entered phone number off the UI thread and posts the reply
 * to sendCodeHandler. A failure is posted as an empty reply with what 1.
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

final class SendCodeThread extends Thread {
	final SendCodeClickListener owner;
	
	SendCodeThread(SendCodeClickListener owner){
		this.owner=owner;
	}
	
	public final void run() {
		Message msg = new Message();
		try {
			String re = owner.owner.appContext.sendPhoneCode(owner.owner.phoneEdit.getText().toString());
			msg.what = 1;
			msg.obj = re;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = "";
		}
		owner.owner.sendCodeHandler.sendMessage(msg);	
	}
}
