/*
 * Dialog button listener that closes its dialog and then asks the owning UpdateManager to start
 * the APK download.
 */
package net.belsara.common;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
	final  UpdateManager owner;
	ConfirmClickListener(UpdateManager owner)
    {
        super();
        this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	  owner.startApkDownload();
	}

}
