/*
 * Dialog button handler that closes the dialog and then starts uiUpDown's catalog update check.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class CatalogUpdateConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.checkCatalogUpdate();
    }

    CatalogUpdateConfirmListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
