/*
 * Cancel listener for the progress dialog built by UpdateConfirmClickListener; it dismisses the
 * dialog and calls markCancelled on the navigation activity reached through two parent links.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateCancelListener implements android.content.DialogInterface.OnCancelListener {
    final UpdateConfirmClickListener parent;

    UpdateCancelListener(UpdateConfirmClickListener updateconfirmclicklistener) {
        parent = updateconfirmclicklistener;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
        parent.parent.nav.markCancelled();
    }
}
