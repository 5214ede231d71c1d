/*
 * Background thread that reads one grade row and its answer rows from local tables for the exam
 * screen's gradeId. It stores the time limit, the used time and the answers in that screen's
 * fields. It then sends the handler a single Message: what 1 on success, or what -1 with the
 * exception in obj.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.pelvedex.bean.Answer;
import net.pelvedex.bean.AnswerDao;
import net.pelvedex.bean.Grade;
import net.pelvedex.bean.GradeDao;

final class ExamDataLoader extends Thread {
	public final void run() {
		Message message = new Message();
		AnswerDao answerDao = null;
		GradeDao gradeDao = null;
		try {
			answerDao = new AnswerDao(exam.getApplicationContext());
			gradeDao = new GradeDao(exam.getApplicationContext());

			Grade grade = gradeDao.queryObject(Grade.class, "My_Exam_Grade",
					new String[] { "*" }, "GradeID=?  ",
					new String[] { exam.gradeId });
			exam.limitSeconds = grade.getAllowExamTime();
			exam.usedSeconds = grade.getExamTime();
			gradeDao.close();
			exam.answers = answerDao
					.queryList(Answer.class, "My_Exam_Answer", new String[] {
							"*", }, "GradeID=? ", new String[] { exam.gradeId },
							null, null, null);
			message.what = 1;
			message.obj = null;
			answerDao.close();
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
			// Either DAO may still be null if its constructor threw, and gradeDao is already
			// closed if the answer query failed.
			if (answerDao != null)
				answerDao.close();
			if (gradeDao != null)
				gradeDao.close();
		}
		handler.sendMessage(message);
	}

	ExamDataLoader(uiExam exam, Handler handler) {
		this.exam = exam;
		this.handler = handler;
	}

	private final Handler handler;
	final uiExam exam;
}
