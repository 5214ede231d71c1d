/*
 * Checks the entered phone number and code through the app context off the UI thread, then posts
 * the reply string to the activity's bind-phone handler.
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

final class BindPhoneSubmitThread extends Thread {
	final BindPhoneSubmitClickListener owner;
	
	BindPhoneSubmitThread(BindPhoneSubmitClickListener owner){
		this.owner=owner;
	}
	
	public final void run() {
		Message msg = new Message();
		try {
			String re = owner.owner.appContext.checkPhoneCode(owner.owner.phoneEdit.getText().toString() ,owner.owner.codeEdit.getText().toString());
			msg.what = 1;
			msg.obj = re;
		} catch (AppException e) {
			e.printStackTrace();
			// A failed call is posted as an ordinary reply carrying an empty string.
			msg.what = 1;
			msg.obj = "";
		}
		owner.owner.bindPhoneHandler.sendMessage(msg);
	}
}
