/*
 * Opens a fixed public profile web page through an ACTION_VIEW intent; the system picks the app
 * that handles the address.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	WeiboClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://weibo.com/exampleaccount"));
		intent.setAction(Intent.ACTION_VIEW);
		this.owner.startActivity(intent);
	}
}
