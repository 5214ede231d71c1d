/*
 * Opens the uiAboutUs screen from settings; the transition is overridden right after startActivity
 * so the new screen slides in from the right.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;

import net.belsara.R;

final class OpenAboutListener implements View.OnClickListener {
	final uiSettingMore owner;

	OpenAboutListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.owner, uiAboutUs.class);
		this.owner.startActivity(intent);
		this.owner.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
