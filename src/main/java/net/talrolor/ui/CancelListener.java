/*
 * Dialog cancel listener that dismisses the dialog and then calls uiUpDown.cancelUpdate with the
 * owning activity, so cancelling the dialog also cancels the update.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class CancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    public final void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        uiUpDown.cancelUpdate(owner);
    }

    CancelListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
