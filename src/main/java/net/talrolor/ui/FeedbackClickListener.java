package net.talrolor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the feedback forum, as the settings screen's feedback button does, and closes the menu.
 */
final class FeedbackClickListener implements View.OnClickListener {
	final uiMainTopRightDialog owner;

	FeedbackClickListener(uiMainTopRightDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		Uri uri = Uri.parse("http://bbs.forum.example/forum.php?mod=forumdisplay&fid=2&mobile=2");
		// Throws ActivityNotFoundException if no app can handle the intent.
		this.owner.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		this.owner.finish();
	}
}
