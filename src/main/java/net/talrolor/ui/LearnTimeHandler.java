package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Adds one second of study time per tick while the practice screen is in front.
 */
final class LearnTimeHandler extends Handler {
	final uiPractice owner;

	LearnTimeHandler(uiPractice owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		if (!owner.paused) {
			uiPractice.updateLearnTime(owner);
		}
	}
}
