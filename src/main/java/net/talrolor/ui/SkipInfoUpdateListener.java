/*
 * Dialog handler for uiUpDown: dismisses, adds one to step and calls runNextStep, where
 * InfoUpdateConfirmListener calls checkInfoUpdate instead.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class SkipInfoUpdateListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.step = owner.step + 1;
        owner.runNextStep();
    }

    SkipInfoUpdateListener(uiUpDown context)
    {
        owner = context;
    }

    final uiUpDown owner;
}
