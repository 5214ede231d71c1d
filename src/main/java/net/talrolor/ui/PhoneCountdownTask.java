/*
 * Timer step for the send-code countdown. It posts the remaining seconds as button text, or an
 * empty text once the count is zero or below, then decrements and persists the counter.
 */
package net.talrolor.ui;

import android.os.Message;

import java.util.TimerTask;

final class PhoneCountdownTask extends TimerTask {
	final uiBindPhone owner;
	
	PhoneCountdownTask(uiBindPhone owner){
		this.owner=owner;
	}
	
	public final void run() {
		Message msg = new Message();
		msg.obj = "" + owner.countdownSeconds + ")";
		if (owner.countdownSeconds <= 0) msg.obj = "";
		owner.countdownSeconds--;
		owner.appContext.saveObject(owner.countdownSeconds,owner.countdownKey);
		owner.countdownHandler.sendMessage(msg);
	}
}
