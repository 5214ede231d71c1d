package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppException;

/**
 * Fetches the "Get" text off the UI thread and posts it to loadHandler. The message is what 1 with
 * the string, or -1 with the AppException.
 */
final class ReceiveThread extends Thread {
	ReceiveThread(final ReceiveClickListener listener) {
		owner = listener;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			final String ls_text = owner.owner.appContext.signIn("Get");
			msg.what = 1;
			msg.obj = ls_text;
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		owner.owner.loadHandler.sendMessage(msg);
	}

	final ReceiveClickListener owner;
}
