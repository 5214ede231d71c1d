/*
 * Maps the checked unit radio button to the unit type code ZD, XT or LJ, then reloads the ranking;
 * an unmatched id keeps the previous type.
 */
package net.talrolor.ui;

import android.widget.RadioGroup;

final class SortGroupListener implements RadioGroup.OnCheckedChangeListener {
	final uiRangList owner;

	SortGroupListener(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==this.owner.unitZdRadio.getId()) {
			this.owner.unitType = "ZD";
		}

		if(checkedId==this.owner.unitXtRadio.getId()) {
			this.owner.unitType = "XT";
		}

		if(checkedId==this.owner.unitLjRadio.getId()) {
			this.owner.unitType = "LJ";
		}

		this.owner.loadRanks();
	}
}
