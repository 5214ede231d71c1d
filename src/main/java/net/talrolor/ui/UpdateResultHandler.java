/*
 * Handles the update request outcome for the progress dialog opened by UpdateConfirmClickListener.
 * Code 7 closes the dialog and shows the server text; a Result coded 44 shows its message as a
 * toast and closes the dialog; a Result coded 1 hands its message and nav.catList to
 * TextbookDownloader to start the download. A what of -1 shows a toast.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.pelvedex.bean.Result;
import net.belsara.common.DialogUtil;
import net.belsara.common.TextbookDownloader;

final class UpdateResultHandler extends Handler {
    final UpdateConfirmClickListener parent;

    UpdateResultHandler(UpdateConfirmClickListener updateconfirmclicklistener) {
        super();
        parent = updateconfirmclicklistener;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 7)
        {
            parent.parent.nav.updateDialog.dismiss();
            DialogUtil.showMessage(parent.parent.nav, (String)message.obj);
        } else
        if(message.what >= 0)
        {
            Result result = (Result)message.obj;
            if(result.getResultCode() == 44)
            {
                Toast.makeText(parent.parent.nav, result.getResultMessage(), Toast.LENGTH_LONG).show();
                parent.parent.nav.updateDialog.dismiss();
            } else
            if(result.getResultCode() != 4 && result.getResultCode() == 1)
                TextbookDownloader.getInstance().startDownload(parent.parent.nav, result.getResultMessage(), parent.parent.nav, "", parent.parent.nav.catList);
        } else
        if(message.what == -1)
        {
            Toast.makeText(parent.parent.nav, "", Toast.LENGTH_LONG).show();
        }
    }
}
