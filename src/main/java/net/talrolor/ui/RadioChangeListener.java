/*
 * Unchecks are ignored, so only an option turning on reaches uiPractice.onOptionChecked, the same
 * path the true/false listeners use.
 */
package net.talrolor.ui;

import android.widget.CompoundButton;

/**
 * A single-choice option: judged when it gets checked.
 */
final class RadioChangeListener implements CompoundButton.OnCheckedChangeListener {
	final uiPractice owner;

	RadioChangeListener(uiPractice owner) {
		this.owner = owner;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.onOptionChecked(buttonView);
		}
	}
}
