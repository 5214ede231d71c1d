/*
 * Shows the exam's previous question through showQuestion(currentIndex - 1), with no bounds check
 * here.
 */
package net.talrolor.ui;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		exam.showQuestion(exam.currentIndex - 1, false);
	}

	PreviousClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
