/*
 * Dialog button listener that closes the dialog it is attached to and takes no further action.
 */
package net.belsara.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	final  UpdateManager owner;
	DismissClickListener(UpdateManager owner)
    {
        super();
        this.owner = owner;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
