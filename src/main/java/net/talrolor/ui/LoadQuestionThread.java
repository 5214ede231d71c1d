package net.talrolor.ui;

import android.os.Handler;

/**
 * Lets the shown page settle, then asks the handler to preload its neighbours.
 */
final class LoadQuestionThread extends Thread {
	public final void run() {
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
		}
		handler.sendEmptyMessage(exam.currentIndex);
	}

	LoadQuestionThread(uiExam exam, Handler handler) {
		this.exam = exam;
		this.handler = handler;
	}

	private final Handler handler;
	final uiExam exam;
}
