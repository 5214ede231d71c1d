package net.talrolor.ui;

import android.content.DialogInterface;

final class NavDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final uiJiaoCaiNav nav;

    NavDialogCancelListener(uiJiaoCaiNav uijiaocainav) {
        nav = uijiaocainav;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
        nav.markCancelled();
    }
}
