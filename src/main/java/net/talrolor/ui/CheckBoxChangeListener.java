package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * A multiple-choice option: nothing happens on a tick; SubmitMultiListener reads the ticked options
 * when the finished button is pressed.
 */
final class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
	final uiPractice owner;

	CheckBoxChangeListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
