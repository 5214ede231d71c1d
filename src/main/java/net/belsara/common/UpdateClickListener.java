package net.belsara.common;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
final  SettingsManager owner;

UpdateClickListener(SettingsManager paramSettingsManager)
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
