package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * After a question is shown: preloads the pages beside it, starts the countdown once (not when
 * reviewing answers) and shows "question/total" with the time left.
 */
final class QuestionShownHandler extends Handler {
	public final void handleMessage(Message msg) {
		exam.preloadQuestion(exam.currentIndex - 1);
		exam.preloadQuestion(exam.currentIndex + 1);
		if (exam.timerRunnable == null && !exam.lookAnswerMode)
			exam.startCountdown();
		showStatus(exam);
	}

	static void showStatus(uiExam exam) {
		String text = (exam.currentIndex + 1) + "/" + exam.answers.size();
		if (exam.endTime != null)
			text += "  " + uiExam.formatTime(Math.max(0, exam.endTime.getTimeInMillis() - System.currentTimeMillis()));
		exam.questionNumText.setText(text);
	}

	QuestionShownHandler(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
