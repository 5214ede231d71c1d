/*
 * Runs the database read off the main thread and reports to whichever handler it was given.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;

/**
 * Reads the shown content row (ID = contentKey) from My_JiaoCai_Content: what 1 with the row, -1 on error.
 */
final class ContentLoadThread extends Thread {
	final uiJiaoCaiShow show;
	private final Handler handler;

	ContentLoadThread(uiJiaoCaiShow uijiaocaishow, Handler handler) {
		super();
		show = uijiaocaishow;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = new Message();
		JiaoCaiContentDao dao = null;
		try {
			dao = new JiaoCaiContentDao(show.getApplicationContext());
			message.obj = dao.queryObject(JiaoCaiContent.class, "My_JiaoCai_Content", new String[] { "*" },
					"ID=?", new String[] { show.contentKey });
			// No matching row also reports -1, the same as an exception, with obj left null.
			message.what = message.obj == null ? -1 : 1;
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = -1;
		} finally {
			// dao is still null if its constructor threw; otherwise it is closed whether the query
			// succeeded or not.
			if (dao != null)
				dao.close();
		}
		// Sent on both success and failure, so a waiting handler always gets an answer.
		handler.sendMessage(message);
	}
}
