/*
 * Opens a fixed forum web address in whatever app handles ACTION_VIEW; if none can, startActivity
 * throws ActivityNotFoundException.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ForumClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	ForumClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = Uri.parse("http://bbs.forum.example/forum.php?mod=forumdisplay&fid=2&mobile=2");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.owner.startActivity(intent);
	}
}
