package net.talrolor.ui;

import android.content.ContentValues;

import net.pelvedex.bean.AnswerDao;

/**
 * Stores the chosen answer (exam.currentAnswerText) in the My_Exam_Answer row exam.currentAnswerId;
 * run() is called directly.
 */
class SingleAnswerSaveThread extends Thread {
	public final void run() {
		AnswerDao dao = new AnswerDao(exam.getApplicationContext());
		ContentValues values = new ContentValues();
		values.put("QuestionAnswerText", exam.currentAnswerText);
		dao.update("My_Exam_Answer", values, "ID=?", new String[] { exam.currentAnswerId });
		dao.close();
	}

	SingleAnswerSaveThread(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
