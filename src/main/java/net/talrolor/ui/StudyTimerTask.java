package net.talrolor.ui;

import java.util.TimerTask;

/**
 * The study timer's tick: one message a second to the screen's handler while it is not paused.
 */
final class StudyTimerTask extends TimerTask {
	final uiJiaoCaiShow show;

	StudyTimerTask(uiJiaoCaiShow uijiaocaishow) {
		show = uijiaocaishow;
	}

	@Override
	public final void run() {
		if (!show.paused)
			show.refreshHandler.sendEmptyMessage(1);
	}
}
