/*
 * Each timer tick posts the remaining seconds as "N)" text to countdownHandler, or an empty text
 * once the count is zero or below. It then decrements the count and saves it under countdownKey.
 * Starting from 2, the ticks post 2), 1), then an empty text.
 */
package net.talrolor.ui;

import android.os.Message;

import java.util.TimerTask;

final class SendCodeCountdownTask extends TimerTask {
	final SendCodeClickListener owner;
	
	SendCodeCountdownTask(SendCodeClickListener owner){
		this.owner=owner;
	}
	public final void run() {
		Message msg = new Message();
		msg.obj = "" + owner.owner.countdownSeconds + ")";
		if (owner.owner.countdownSeconds <= 0) msg.obj = ""; 
		owner.owner.countdownSeconds--;
		owner.owner.appContext.saveObject(owner.owner.countdownSeconds,owner.owner.countdownKey);
		owner.owner.countdownHandler.sendMessage(msg);
	}
}
