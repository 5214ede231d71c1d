package net.talrolor.ui;

import android.content.ContentValues;

import net.pelvedex.bean.AnswerDao;

/**
 * Stores the chosen answer (exam.currentAnswerText when the thread is made) in the My_Exam_Answer row
 * exam.currentAnswerId, off the UI thread.
 */
class SingleAnswerSaveThread extends Thread {
	public final void run() {
		AnswerDao dao = new AnswerDao(exam.getApplicationContext());
		ContentValues values = new ContentValues();
		values.put("QuestionAnswerText", answerText);
		dao.update("My_Exam_Answer", values, "ID=?", new String[] { answerId });
		dao.close();
	}

	SingleAnswerSaveThread(uiExam exam) {
		this.exam = exam;
		answerId = exam.currentAnswerId;
		answerText = exam.currentAnswerText;
	}

	final uiExam exam;
	private final String answerId;
	private final String answerText;
}
