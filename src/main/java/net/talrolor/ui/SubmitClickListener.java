package net.talrolor.ui;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Hands the paper in: ExamSaveThread scores and stores it, ExamSubmitResultHandler opens the result.
 */
final class SubmitClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		submit(exam);
	}

	static void submit(uiExam exam) {
		exam.loadingDialog = ProgressDialog.show(exam, null, "", true, false);
		new ExamSaveThread(exam, new ExamSubmitResultHandler(exam)).start();
	}

	SubmitClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
