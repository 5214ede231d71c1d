/*
 * Calls requestDownload for activity.selectedId off the UI thread and posts one message: what 1
 * with the returned object, or what -1 with the AppException.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;

final class DownloadThread extends Thread {
	final DownloadClickListener listener;
	private final Handler handler;
	private final AppContext context;

	DownloadThread(DownloadClickListener downloadclicklistener,
			AppContext appcontext, Handler handler1) {
		listener = downloadclicklistener;
		context = appcontext;
		handler = handler1;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			// selectedId is read when the thread runs, not when the thread is created.
			message.obj = context
					.requestDownload(listener.activity.selectedId);
			message.what = 1;
		} catch (AppException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		handler.sendMessage(message);
	}
}
