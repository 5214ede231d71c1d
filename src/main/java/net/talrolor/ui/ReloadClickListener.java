package net.talrolor.ui;

import android.content.DialogInterface;

final class ReloadClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.checkInfoUpdate();
    }

    ReloadClickListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
