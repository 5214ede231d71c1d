package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

/**
 * After LoadTask: closes the loading dialog, shows question 1 (with question 2 ready to swipe to)
 * and starts the study-time tick, one per second.
 */
final class LoadDoneCallback extends Handler {
	final uiPractice owner;

	LoadDoneCallback(uiPractice owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		if (msg.what != 1) {
			Toast.makeText(owner, "加载出错", 3000).show();
			return;
		}
		uiPractice.showQuestion(owner, 0, true);
		uiPractice.preloadQuestion(owner, 1);
		owner.timer = new Timer(true);
		owner.timer.schedule(owner.timerTask, 1000, 1000);
	}
}
