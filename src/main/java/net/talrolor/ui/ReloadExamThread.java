package net.talrolor.ui;

import android.os.Handler;

/**
 * Reads the paper of exam.gradeId again, as ExamDataLoader does.
 */
final class ReloadExamThread extends Thread {
	public final void run() {
		new ExamDataLoader(exam, handler).run();
	}

	ReloadExamThread(uiExam exam, Handler handler) {
		this.exam = exam;
		this.handler = handler;
	}

	private final Handler handler;
	final uiExam exam;
}
