package net.talrolor.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer callback. It runs off the UI thread, so it posts to the handler.
 */
final class VerifyTimerTask extends TimerTask {
	final uiInfoShow activity;

	VerifyTimerTask(uiInfoShow uiinfoshow) {
		activity = uiinfoshow;
	}

	@Override
	public final void run() {
        // Skipped while a code dialog is open or the screen is in the background.
        if(!activity.isPause) {
			Message message = new Message();
			message.what = 1;
			activity.handler.sendMessage(message);
        }
	}
}
