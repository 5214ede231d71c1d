package net.belsara.common;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final  SettingsManager owner;
	ConfirmClickListener(SettingsManager paramSettingsManager)
    {
        super();
        owner = paramSettingsManager;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	  owner.startApkDownload();
	}

}
