package net.talrolor.ui;

import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.checkCatalogUpdate();
    }

    ConfirmClickListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
