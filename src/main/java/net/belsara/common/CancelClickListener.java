/*
 * Handles the download dialog's cancel button by closing the dialog and setting the cancelled flag
 * that the download loop checks.
 */
package net.belsara.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final TextbookDownloader owner;

    CancelClickListener(TextbookDownloader owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        v.dismiss();
        owner.cancelled = true;
    }
}
