/*
 * Maps the checked time radio button to the time unit Day, Week, Month or All, then reloads the
 * ranking; the ids are compared one by one, and an unmatched id keeps the old unit.
 */
package net.talrolor.ui;

import android.widget.RadioGroup;

final class TimeRangeListener implements RadioGroup.OnCheckedChangeListener {
	final uiRangList owner;

	TimeRangeListener(uiRangList list) {
		this.owner = list;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==this.owner.todayRadio.getId()) {
			this.owner.timeUnit = "Day";
		}

		if(checkedId==this.owner.weekRadio.getId()) {
			this.owner.timeUnit = "Week";
		}

		if(checkedId==this.owner.monthRadio.getId()) {
			this.owner.timeUnit = "Month";
		}

		if(checkedId==this.owner.allRadio.getId()) {
			this.owner.timeUnit = "All";
		}

		this.owner.loadRanks();
	}
}
