package net.talrolor.ui;

import android.widget.RadioGroup;

/**
 * Maps the checked rank-type radio to a rank type, then reloads the ranking list.
 */
final class RangTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final uiRangList owner;

	RangTypeCheckListener(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==this.owner.creditRadio.getId()) {
			this.owner.rankType = "Credit";
		}

		if(checkedId==this.owner.learnRadio.getId()) {
			this.owner.rankType = "Learn";
		}

		this.owner.loadRanks();
	}
}
