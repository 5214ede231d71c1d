package net.talrolor.ui;

import android.view.View;

/**
 * Goes to the next question not answered yet, after the current one and then from the start.
 */
final class NoAnswerClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		int size = exam.answers.size();
		for (int i = 1; i <= size; i++) {
			int index = (exam.currentIndex + i) % size;
			String text = exam.answers.get(index).getQuestionAnswerText();
			if (text == null || text.length() == 0) {
				exam.showQuestion(index, false);
				return;
			}
		}
	}

	NoAnswerClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
