/*
 * Background thread that reads one page of submitted grades with no exam type, newest BeginTime
 * first, into the record screen's gradeList. It sends that page to the handler wrapped in a
 * GradeList. arg1 echoes the caller's load mode, and arg2 is always 1.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;
import net.pelvedex.bean.GradeList;

final class GradeListLoader extends Thread {
	public final void run() {
		Message message = new Message();
		GradeList list;
		// Every pageIndex takes this branch. Index 0 becomes queryList page 1, with 20 rows per
		// page.
		switch (this.pageIndex) {
		default:
			list = new GradeList();
			GradeDao gradeDao = new GradeDao(record.getApplicationContext());
			record.gradeList = gradeDao.queryList(Grade.class, "My_Exam_Grade",
					new String[] { "*" }, " GradeStatusCode='submit' and ExamType is null", null, " BeginTime desc", pageIndex + 1,
					20);
			list.setGradelist(record.gradeList);
			// what carries the row count, which the handler compares with 20.
			message.what = record.gradeList.size();
		}
		message.obj = list;
		message.arg1 = this.loadMode;
		message.arg2 = 1;
		handler.sendMessage(message);
	}

	GradeListLoader(uiExamRecord record, int loadMode, int pageIndex, Handler handler) {
		this.record = record;
		this.loadMode = loadMode;
		this.pageIndex = pageIndex;
		this.handler = handler;
	}

	private final int pageIndex;
	private final Handler handler;
	final uiExamRecord record;
	private final int loadMode;
}
