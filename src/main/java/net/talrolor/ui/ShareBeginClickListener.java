/*
 * Reads the frame_share_text field at click time, so later edits are included, and sends it as
 * plain-text ACTION_SEND through the system chooser.
 */
package net.talrolor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.belsara.R;

/**
 * Sends the share text to an app the user chooses.
 */
final class ShareBeginClickListener implements View.OnClickListener {
	final uiShare owner;

	ShareBeginClickListener(uiShare share) {
		this.owner = share;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, ((EditText) this.owner.findViewById(R.id.frame_share_text)).getText().toString());
		// A null chooser title leaves the heading to the system.
		this.owner.startActivity(Intent.createChooser(intent, null));
	}
}
