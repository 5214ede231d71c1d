package net.talrolor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import net.pelvedex.bean.Answer;

/**
 * The finished button of a multiple-choice question: joins the checked letters in A..Z order
 * into one answer and stores it like a single choice.
 */
final class MultiClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		View page = exam.questionLayout.findViewById(exam.viewIdBase + exam.currentIndex);
		LinearLayout group = (LinearLayout) page.findViewWithTag("gxxitem");
		String letters = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			if (((CheckBox) group.getChildAt(i)).isChecked())
				letters += (char) ('A' + i);
		}
		Answer answer = ((Answer) v.getTag()).clone();
		answer.setQuestionAnswerText(letters);
		CheckBox choice = new CheckBox(exam);
		choice.setTag(answer);
		exam.onAnswerChanged(choice);
	}

	MultiClickListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
