/*
 * On tap, opens DialogUtil's menu for the view and shows a long toast saying each referred new
 * user earns many points.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.Toast;

import net.belsara.common.DialogUtil;

final class SignShareClickListener implements View.OnClickListener {
	SignShareClickListener(final uiSignDialog uiSignDialog) {
		owner = uiSignDialog;
	}

	@Override
	public final void onClick(final View view) {
		DialogUtil.showMenu(view, owner);
		Toast.makeText(
				owner,
				"每推荐一个新用户,都会有大量积分奖励哟.",
				Toast.LENGTH_LONG).show();
	}

	final uiSignDialog owner;
}
