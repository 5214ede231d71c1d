/*
 * Opens the AppConnect showTuanOffers screen; any exception from the library is caught and
 * ignored, so a failed click does nothing.
 */
package net.talrolor.ui;

import android.view.View;

import cn.waps.AppConnect;

final class TuanOffersClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	TuanOffersClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		try {
			AppConnect.getInstance(this.owner).showTuanOffers(this.owner);
		} catch (Exception e) {
		}

	}
}
