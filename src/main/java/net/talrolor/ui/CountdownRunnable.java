package net.talrolor.ui;

/**
 * Ticks every second while the exam screen is open: counts the used seconds, shows the time left
 * and hands the paper in when the time is up.
 */
final class CountdownRunnable implements Runnable {
	public final void run() {
		if (exam.isFinishing())
			return;
		long left = exam.endTime.getTimeInMillis() - System.currentTimeMillis();
		exam.usedSeconds = Math.min(exam.limitSeconds, exam.limitSeconds - (int) Math.round(left / 1000.0));
		QuestionShownHandler.showStatus(exam);
		if (left <= 0)
			SubmitClickListener.submit(exam);
		else
			exam.handler.postDelayed(this, 1000);
	}

	CountdownRunnable(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
