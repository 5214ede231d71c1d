package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Readies the pages before and after the current question, so a swipe finds them.
 */
final class PreloadHandler extends Handler {
	final uiPractice owner;

	PreloadHandler(uiPractice owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		uiPractice.preloadQuestion(owner, owner.currentIndex + 1);
		uiPractice.preloadQuestion(owner, owner.currentIndex - 1);
	}
}
