/*
 * Confirm button handler for the update offer. It replaces nav.updateDialog with a progress dialog
 * that outside taps cannot close, though back-key cancel still reaches UpdateCancelListener and
 * its negative button calls markCancelled too; then it installs a new UpdateResultHandler as
 * nav.resultHandler and starts UpdateRequestThread.
 */
package net.talrolor.ui;

import android.content.DialogInterface;

final class UpdateConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final UpdateCheckHandler parent;

    UpdateConfirmClickListener(UpdateCheckHandler updatecheckhandler) {
        parent = updatecheckhandler;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        parent.nav.dialogBuilder = new android.app.AlertDialog.Builder(parent.nav);
        parent.nav.dialogBuilder.setTitle("");
        parent.nav.dialogBuilder.setMessage("");
        parent.nav.dialogBuilder.setNegativeButton("", new UpdateNegativeClickListener(this));
        parent.nav.dialogBuilder.setOnCancelListener(new UpdateCancelListener(this));
        parent.nav.updateDialog = parent.nav.dialogBuilder.create();
        parent.nav.updateDialog.setCanceledOnTouchOutside(false);
        parent.nav.updateDialog.show();
        parent.nav.resultHandler = new UpdateResultHandler(this);
        (new UpdateRequestThread(this)).start();
    }
}
