package net.talrolor.ui;

import java.util.TimerTask;

/**
 * The study-time tick: hands each tick to the screen's LearnTimeHandler on the main thread.
 */
final class PracticeTimerTask extends TimerTask {
	final uiPractice owner;

	PracticeTimerTask(uiPractice owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.handle.sendEmptyMessage(1);
	}
}
