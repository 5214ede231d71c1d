/*
 * Submits the fixed never-remind value through bindTjr off the UI thread and posts the reply to
 * noRemindHandler. A failure posts a fixed error text as an ordinary reply.
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

final class NoRemindThread extends Thread {
	final NoRemindConfirmListener owner;
	
	NoRemindThread(NoRemindConfirmListener owner){
		this.owner=owner;
	}
	
	public final void run() {
		Message msg = new Message();
		try {
			// 提交推荐人 "0000"，表示设置为永不提醒
			String re = owner.owner.owner.appContext.bindTjr("0000");
			msg.what = 1;
			msg.obj = re;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = 1;
			msg.obj = "设定永不提醒提交推荐人失败";
		}
		owner.owner.owner.noRemindHandler.sendMessage(msg);
	}
}
