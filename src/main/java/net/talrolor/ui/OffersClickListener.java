/*
 * Opens the AppConnect offers screen; any exception from the library is swallowed, so the click
 * then does nothing.
 */
package net.talrolor.ui;

import android.view.View;

import cn.waps.AppConnect;

final class OffersClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	OffersClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		try {
			AppConnect.getInstance(this.owner).showOffers(this.owner);
		} catch (Exception e) {
		}

	}
}
