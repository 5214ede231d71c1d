/*
 * Dialog button listener that, whichever button is pressed, dismisses the dialog and calls
 * uiUpDown.cancelUpdate with the owning activity.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class DismissClickListener
    implements android.content.DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        uiUpDown.cancelUpdate(owner);
    }

    DismissClickListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
