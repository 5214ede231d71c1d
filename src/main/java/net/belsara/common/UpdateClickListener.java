package net.belsara.common;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
final  UpdateManager owner;

UpdateClickListener(UpdateManager paramSettingsManager)
{
    super();
    owner = paramSettingsManager;
}

public final void onClick(DialogInterface paramDialogInterface, int paramInt)
{
	paramDialogInterface.dismiss();
	this.owner.startZipDownload();
}
}
