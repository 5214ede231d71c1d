package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * A chosen option is stored and the next question shown.
 */
final class JudgeFalseCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			exam.onAnswerChanged(buttonView);
	}

	JudgeFalseCheckedListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
