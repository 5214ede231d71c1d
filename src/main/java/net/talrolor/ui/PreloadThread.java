package net.talrolor.ui;

import android.os.Handler;

/**
 * Started after a question is shown; asks the PreloadHandler to ready the neighbouring pages.
 */
final class PreloadThread extends Thread {
	final uiPractice owner;
	private final Handler handler;

	PreloadThread(uiPractice owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public final void run() {
		handler.sendEmptyMessage(0);
	}
}
