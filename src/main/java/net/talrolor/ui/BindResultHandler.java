/*
 * Handles the reply to a binding request on the UI thread. Message code 1 carries a Result. Result
 * code 1 means the message holds the user record, and any other result code means the message is
 * the refusal text shown to the user. On success the user is logged in, every input field and the
 * bind button are locked, and a dialog asks for a restart.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.ByteArrayInputStream;

import net.belsara.AppContext;
import net.pelvedex.bean.Result;
import net.pelvedex.bean.User;

final class BindResultHandler extends Handler {
	final BindConfirmListener owner;
	private final AppContext context;

	BindResultHandler(BindConfirmListener listener, AppContext context) {
		this.owner = listener;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed first on every path, since the request has ended whatever the outcome.
		if(this.owner.owner.owner.progressDialog!=null) {
			this.owner.owner.owner.progressDialog.dismiss();
		}

		if(msg.what==1) {
			Result result = (Result)msg.obj;
			if(result.getResultCode()==1) {
				User user = new User();

				try {
					user = User.parse(new ByteArrayInputStream(result.getResultMessage().getBytes()));
					// The typed password is kept with the parsed user, and sync starts here before
					// login, so if any step in this block throws, login is skipped.
					user.setPassword(this.owner.owner.owner.passwordEdit.getText().toString());
					this.owner.owner.owner.app = (AppContext)this.owner.owner.owner.getApplication();
					this.owner.owner.owner.app.startSync(this.owner.owner.owner, "");
				} catch (Exception e) {
					// A reply that is no user record fails the binding; nobody is logged in.
					Toast.makeText(this.owner.owner.owner, "单位绑定失败", Toast.LENGTH_LONG).show();
					return;
				}

				this.context.login(user, true);
				this.owner.owner.owner.unitCodeEdit.setEnabled(false);
				this.owner.owner.owner.usernameEdit.setEnabled(false);
				this.owner.owner.owner.passwordEdit.setEnabled(false);
				this.owner.owner.owner.mobileEdit.setEnabled(false);
				this.owner.owner.owner.referrerEdit.setEnabled(false);
				this.owner.owner.owner.bindButton.setText("已绑定");
				this.owner.owner.owner.bindButton.setEnabled(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.owner);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("提示");
				builder.setMessage("单位绑定成功!请重新运行程序!");
				builder.setPositiveButton("确定", new RestartDialogListener(this));
				// Not cancellable, so the only way out is the OK button, which exits the app.
				builder.setCancelable(false);
				builder.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.owner.owner);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("单位绑定失败");
				builder.setMessage(result.getResultMessage());
				builder.setPositiveButton("确定", null);
				builder.show();
			}
		} else {
			Toast.makeText(this.owner.owner.owner, "单位绑定失败", 3000).show();
		}
	}
}
