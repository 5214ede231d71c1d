package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * The "true" (Y) answer of a true/false question: judged when it gets checked.
 */
final class JudgeTrueListener implements CompoundButton.OnCheckedChangeListener {
	final uiPractice owner;

	JudgeTrueListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.onOptionChecked(buttonView);
		}
	}
}
