package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Adds one second of study time per tick.
 */
final class StudyTimerHandler extends Handler {
	final uiJiaoCaiShow show;

	StudyTimerHandler(uiJiaoCaiShow uijiaocaishow) {
		super();
		show = uijiaocaishow;
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			uiJiaoCaiShow.addStudyTime(show, 1);
		} catch (Exception exception) {
			// content opened with no study of the cached task list: nothing to count
		}
	}
}
