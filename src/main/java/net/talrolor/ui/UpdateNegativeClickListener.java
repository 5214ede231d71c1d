/*
 * Negative button handler for the update progress dialog; it dismisses the dialog and calls
 * markCancelled on the navigation activity, as UpdateCancelListener does on cancel.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateNegativeClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateConfirmClickListener parent;

    UpdateNegativeClickListener(UpdateConfirmClickListener updateconfirmclicklistener) {
        parent = updateconfirmclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        parent.parent.nav.markCancelled();
    }
}
