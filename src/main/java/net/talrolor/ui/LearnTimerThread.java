package net.talrolor.ui;

import android.os.Handler;

/**
 * Started after a question is shown; asks the LoadCallback to ready the neighbouring pages.
 */
final class LearnTimerThread extends Thread {
	final uiPractice owner;
	private final Handler handler;

	LearnTimerThread(uiPractice owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public final void run() {
		handler.sendEmptyMessage(0);
	}
}
