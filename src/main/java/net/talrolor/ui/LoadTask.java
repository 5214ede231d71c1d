/*
 * Runs off the UI thread and writes the count straight into the screen's field, so the receiver
 * reads questionCount only after the message arrives.
 */
package net.talrolor.ui;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.QuestionDao;

/**
 * Counts the questions the practice's filter selects into owner.questionCount, then sends one
 * message: 1 when counted, -1 on a database error.
 */
final class LoadTask extends Thread {
	final uiPractice owner;
	private final Handler handler;

	LoadTask(uiPractice owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	public final void run() {
		Message message = new Message();
		QuestionDao dao = null;
		try {
			dao = new QuestionDao(owner.getApplicationContext());
			String filter = owner.sqlFilter;
			// A null or blank filter counts every row; otherwise it follows where, e.g. IsFav='Y'
			// gives count(*) of My_Question where IsFav='Y'.
			Cursor cursor = dao.query("select count(*) from My_Question"
					+ (filter == null || filter.trim().length() == 0 ? "" : " where " + filter));
			// With no row, questionCount keeps its old value but success is still reported.
			if (cursor.moveToFirst()) {
				owner.questionCount = cursor.getInt(0);
			}
			cursor.close();
			message.what = 1;
		} catch (Exception e) {
			message.what = -1;
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		handler.sendMessage(message);
	}
}
