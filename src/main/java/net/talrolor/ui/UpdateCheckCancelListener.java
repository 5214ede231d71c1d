/*
 * Cancel handler, run when the dialog is cancelled rather than closed by a button; it dismisses it
 * and calls uiJiaoCaiNav.markCancelled.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateCheckCancelListener implements android.content.DialogInterface.OnCancelListener {
    final uiJiaoCaiNav nav;

    UpdateCheckCancelListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
        nav.markCancelled();
    }
}
