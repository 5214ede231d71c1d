/*
 * Reload button for uiJiaoCaiCat: it calls loadCatalog with true, asking for a forced refresh.
 */
package net.talrolor.ui;

import android.view.View;

final class CatReloadListener implements android.view.View.OnClickListener {
	final uiJiaoCaiCat activity;

	CatReloadListener(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void onClick(View view) {
		activity.loadCatalog(activity.handler, true);
	}
}
