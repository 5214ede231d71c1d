package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * A multiple-choice box only toggles; the finished button (MultiClickListener) stores the choice.
 */
final class MultiCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	MultiCheckedListener(uiExam exam) {
		this.exam = exam;
	}

	final uiExam exam;
}
