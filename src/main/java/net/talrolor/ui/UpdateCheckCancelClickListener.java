/*
 * Dialog-button handler that dismisses the dialog it is attached to, then calls markCancelled on
 * the owning uiJiaoCaiNav.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateCheckCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final uiJiaoCaiNav nav;

    UpdateCheckCancelClickListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        nav.markCancelled();
    }
}
