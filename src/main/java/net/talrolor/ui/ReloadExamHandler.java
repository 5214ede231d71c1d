package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the loading dialog and shows the current question of the reloaded paper.
 */
final class ReloadExamHandler extends Handler {
	public final void handleMessage(Message msg) {
		if (exam.loadingDialog != null)
			exam.loadingDialog.dismiss();
		exam.showQuestion(exam.currentIndex, false);
	}

	ReloadExamHandler(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
