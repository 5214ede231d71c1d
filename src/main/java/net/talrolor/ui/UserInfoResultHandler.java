/*
 * Handler for the outcome of saving user info: it dismisses any progress dialog, shows an
 * information dialog and, on result code 1, also parses the returned user and logs them in. Its
 * expected shape, what 1 with a Result, matches what SaveUserInfoThread posts.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import net.belsara.AppContext;
import net.pelvedex.bean.Result;
import net.pelvedex.bean.User;

final class UserInfoResultHandler extends Handler
{
    UserInfoResultHandler(uiUserInfo context, AppContext appcontext) {
        owner = context;
        appContext = appcontext;
    }

    public final void handleMessage(Message msg)
    {
        if (owner.progressDialog != null)
            owner.progressDialog.dismiss();
        // Any other what, such as -1 for an exception, only shows a toast.
        if (msg.what == 1) {
            Result res = (Result)msg.obj;
            if (res.getResultCode() == 1) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle("");
                builder.setMessage("");
                builder.setPositiveButton("", null);
                builder.show();
                User user = new User();
                try
                {
                    // The message is parsed as a User and passed to login with false; a failure
                    // here is caught and ignored after the dialog is shown.
                    InputStream input = new ByteArrayInputStream(res.getResultMessage().getBytes());
                    user = User.parse(input);
                    appContext.login(user, false);
                }
                catch(Exception exception) { }
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setTitle("");
                // A result code other than 1 shows the Result's own message in the dialog.
                builder.setMessage(res.getResultMessage());
                builder.setPositiveButton("", null);
                builder.show();
            }
        } else {
            Toast.makeText(owner, "", 3000).show();
        }
    }

    final uiUserInfo owner;
    private final AppContext appContext;
}
