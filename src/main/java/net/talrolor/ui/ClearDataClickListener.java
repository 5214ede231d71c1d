/*
 * Asks for confirmation before clearing all data; OK runs ClearDataConfirmListener and cancel runs
 * ClearDataCancelListener.
 */
package net.talrolor.ui;

import android.app.AlertDialog;
import android.view.View;

import net.belsara.R;

final class ClearDataClickListener implements View.OnClickListener {
	final uiSettingMore owner;

	ClearDataClickListener(uiSettingMore more) {
		this.owner = more;
	}

	@Override
	public final void onClick(View view) {
		// Any exception while building the dialog is swallowed, so the click then does nothing
		// visible.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("警告!将会清除所有的数据,确定要清除吗?");
			builder.setPositiveButton(R.string.sure, new ClearDataConfirmListener(this));
			builder.setNegativeButton(R.string.cancle, new ClearDataCancelListener(this));
			builder.show();
		} catch (Exception e) {
		}

	}
}
