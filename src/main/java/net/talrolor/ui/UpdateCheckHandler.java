/*
 * Handles messages shaped like QuestionCountThread's. It always dismisses nav.updateDialog first;
 * code 7 shows the server text, other codes mark AppContext.updateChecked, and a Result coded 1
 * opens a confirm dialog whose positive button starts the update through
 * UpdateConfirmClickListener. Any other Result shows a toast.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Result;
import net.belsara.common.DialogUtil;

final class UpdateCheckHandler extends Handler {
    final uiJiaoCaiNav nav;

    UpdateCheckHandler(uiJiaoCaiNav uijiaocainav) {
        super();
        nav = uijiaocainav;
    }

    @Override
    public final void handleMessage(Message message)
    {
        nav.updateDialog.dismiss();
        if(message.what == 7)
        {
            DialogUtil.showMessage(nav, (String)message.obj);
            return;
        }
        // Set before the what < 0 check, so a failed request also counts as checked; only code 7
        // leaves it unset.
        AppContext.updateChecked = true;
        if(message.what < 0)
            return;
        Result result = (Result)message.obj;
        if(result.getResultCode() == 1)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(nav);
            builder.setIcon(android.R.drawable.ic_menu_help);
            builder.setTitle("");
            builder.setMessage(result.getResultMessage() + "");
            builder.setPositiveButton(R.string.sure, new UpdateConfirmClickListener(this));
            builder.setNegativeButton(R.string.cancle, new UpdateDismissClickListener(this));
            builder.show();
            return;
        }
        Toast.makeText(nav, "\u6559\u6750\u9898\u5E93\u5DF2\u662F\u6700\u65B0", Toast.LENGTH_LONG).show();
    }
}
