/*
 * Dialog button handler for uiUpDown: for any button it first dismisses the dialog, then calls
 * checkInfoUpdate on the screen.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class InfoUpdateConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.checkInfoUpdate();
    }

    InfoUpdateConfirmListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
