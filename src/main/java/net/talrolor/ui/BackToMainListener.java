/*
 * Click handler for the uiInfoShow screen: it starts MainActivity and then finishes uiInfoShow, so
 * pressing back from main does not return here.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

import net.belsara.MainActivity;

final class BackToMainListener implements View.OnClickListener {
	final uiInfoShow activity;

	BackToMainListener(uiInfoShow uiinfoshow) {
		activity = uiinfoshow;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
