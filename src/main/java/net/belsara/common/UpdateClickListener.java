/*
 * Dialog button listener that closes its dialog and then starts the zip download through the
 * owning UpdateManager.
 */
package net.belsara.common;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
final  UpdateManager owner;

UpdateClickListener(UpdateManager owner)
{
    super();
    this.owner = owner;
}

public final void onClick(DialogInterface dialog, int which)
{
	dialog.dismiss();
	this.owner.startZipDownload();
}
}
