/*
 * Negative button handler for the update offer built by UpdateCheckHandler; it dismisses the
 * dialog and starts nothing.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateDismissClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateCheckHandler parent;

    UpdateDismissClickListener(UpdateCheckHandler updatecheckhandler) {
        parent = updatecheckhandler;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
