/*
 * Submits the entered Tjr value through the app context off the UI thread and posts the reply
 * string to the activity's bind handler.
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

final class BindTjrSubmitThread extends Thread {
	final BindTjrSubmitClickListener owner;
	
	BindTjrSubmitThread(BindTjrSubmitClickListener owner){
		this.owner=owner;
	}
	

	public final void run() {
		Message msg = new Message();
		try {
			String re = owner.owner.appContext.bindTjr(owner.owner.tjrEdit.getText().toString());
			msg.what = 1;
			msg.obj = re;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = "提交推荐人失败";
		}
		owner.owner.bindTjrHandler.sendMessage(msg);	
	}
}
