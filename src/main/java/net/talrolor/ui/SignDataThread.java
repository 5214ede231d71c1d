package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

/**
 * Fetches the sign-dialog text off the UI thread and posts it to owner.handler. The message is
 * what 1 with the text, or -1 with the AppException.
 */
final class SignDataThread extends Thread {
	SignDataThread(final uiSignDialog uiSignDialog) {
		owner = uiSignDialog;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			final String ls_text = owner.appContext.signIn("");
			msg.what = 1;
			msg.obj = ls_text;
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		owner.handler.sendMessage(msg);
	}

	final uiSignDialog owner;
}
