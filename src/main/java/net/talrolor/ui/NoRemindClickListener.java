/*
 * Asks the user to confirm turning off Tjr reminders. Confirming hands off to
 * NoRemindConfirmListener, while cancelling only closes the dialog through DismissOnlyListener.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.view.View;

import net.belsara.R;

final class NoRemindClickListener implements View.OnClickListener {
	final uiBindTjr owner;
	
	NoRemindClickListener(uiBindTjr owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("您确定不再提醒您提交推荐人吗?");
		builder.setPositiveButton(R.string.sure,new NoRemindConfirmListener(this));
		builder.setNegativeButton(R.string.cancle, new DismissOnlyListener(this));
		builder.show();
	}
}
