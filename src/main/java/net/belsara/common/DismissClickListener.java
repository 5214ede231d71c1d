package net.belsara.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final  UpdateManager owner;
	DismissClickListener(UpdateManager paramSettingsManager)
    {
        super();
        owner = paramSettingsManager;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
