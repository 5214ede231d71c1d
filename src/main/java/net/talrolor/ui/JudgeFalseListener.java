package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * The "false" (N) answer of a true/false question: judged when it gets checked.
 */
final class JudgeFalseListener implements CompoundButton.OnCheckedChangeListener {
	final uiPractice owner;

	JudgeFalseListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.onOptionChecked(buttonView);
		}
	}
}
