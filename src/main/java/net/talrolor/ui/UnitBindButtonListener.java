/*
 * Handles the bind button on the unit bind screen, which uses the button's own label as its state.
 * When the label is the unbind text, it asks whether to unbind. Otherwise it checks that the unit
 * code and login number are filled and asks the user to confirm a binding, whose OK button runs
 * BindConfirmListener to send the request.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.view.View;

import net.belsara.AppContext;
import net.belsara.R;

final class UnitBindButtonListener implements View.OnClickListener {
	final uiSettingUnitBind owner;

	UnitBindButtonListener(uiSettingUnitBind bind) {
		this.owner = bind;
	}

	@Override
	public final void onClick(View view) {
		if(this.owner.bindButton.getText().toString().equalsIgnoreCase("解除单位绑定")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("您确定要解除单位绑定吗？");
			builder.setPositiveButton(R.string.sure, new UnbindConfirmListener(this));
			builder.setNegativeButton(R.string.cancle, new UnbindCancelListener(this));
			builder.show();
		} else {
			String message;
			// Checked in order, so only the first empty field is reported; the mobile and referrer
			// fields are not checked and may stay empty.
			if(this.owner.unitCodeEdit.getText().toString().equalsIgnoreCase("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
				builder.setTitle("提示");
				builder.setMessage("单位代码不能为空");
				builder.setPositiveButton("确定", null);
				builder.show();
			} else if(this.owner.usernameEdit.getText().toString().equalsIgnoreCase("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
				builder.setTitle("提示");
				builder.setMessage("登录工号不能为空");
				builder.setPositiveButton("确定", null);
				builder.show();
			} else {
				// serverHost picks which network the message names. Both messages warn that the
				// binding is permanent.
				if(AppContext.serverHost.equalsIgnoreCase("m.portal.example")) {
					// The typed login number is placed in the message so the user sees exactly
					// which number will be bound.
					message = "您确定要在 互联网 绑定单位吗？\n\n注意：一个手机只允许绑定一个工号,不能再更改工号。\n\n您确定这台手机绑定 " + this.owner.usernameEdit
							.getText()
							+ " 这个工号吗?";
				} else {
					message = "您确定要在 铁路网 绑定单位吗？\n\n注意：一个手机只允许绑定一个工号,不能再更改工号。\n\n您确定这台手机绑定 " + this.owner.usernameEdit
							.getText()
							+ " 这个工号吗?";
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle("提示");
				builder.setMessage(message);
				builder.setPositiveButton(R.string.sure, new BindConfirmListener(this));
				builder.setNegativeButton(R.string.cancle, new BindCancelListener(this));
				builder.show();
			}
		}

	}
}
