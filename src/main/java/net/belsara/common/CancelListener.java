/*
 * Handles the dialog being cancelled, such as by the back key, by closing it and setting the
 * downloader's cancelled flag.
 */
package net.belsara.common;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final TextbookDownloader owner;

    CancelListener(TextbookDownloader owner) {
    	this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface v) {
        v.dismiss();
        owner.cancelled = true;
    }
}
