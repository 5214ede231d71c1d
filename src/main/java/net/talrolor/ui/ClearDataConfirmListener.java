/*
 * Once the warning is confirmed, clears the app cache first, then deletes a fixed folder under the
 * external storage root through the settings screen's deleteRecursive.
 */
package net.talrolor.ui;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	final ClearDataClickListener owner;

	ClearDataConfirmListener(ClearDataClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.owner.app.clearCache();
		File dir = new File(Environment.getExternalStorageDirectory(), "Tljxks/");
		this.owner.owner.deleteRecursive(dir);
	}
}
