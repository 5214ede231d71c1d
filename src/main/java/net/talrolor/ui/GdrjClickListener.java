package net.talrolor.ui;

import android.view.View;

import cn.waps.AppConnect;

/**
 * 更多软件: opens the offers wall, as the settings screen's more-apps button does. SDK exceptions are swallowed.
 */
final class GdrjClickListener implements View.OnClickListener {
	final uiMainTopRightDialog owner;

	GdrjClickListener(uiMainTopRightDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		try {
			AppConnect.getInstance(this.owner).showOffers(this.owner);
		} catch (Exception e) {
		}
	}
}
