/*
 * Back button for uiJiaoCaiCat. When currentParentId equals the fixed constant, it closes the
 * screen. Otherwise it restores previousTitle, sets currentParentId to that constant and reloads,
 * so the next press closes.
 */
package net.talrolor.ui;

import android.view.View;

final class CatBackListener implements android.view.View.OnClickListener {
	final uiJiaoCaiCat activity;

	CatBackListener(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void onClick(View view) {
		if (activity.currentParentId == "00000000-0000-0000-0000-000000000000")
			activity.finish();
		else {
			activity.titleView.setText(activity.previousTitle);
			activity.currentParentId = "00000000-0000-0000-0000-000000000000";
			activity.reloadCatalog();
		}
	}
}
