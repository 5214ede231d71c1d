/*
 * Shows a short toast telling the user that tapping outside the window closes it.
 */
package net.talrolor.ui;

import android.view.View;
import android.widget.Toast;

final class OutsideTipClickListener implements View.OnClickListener {
	OutsideTipClickListener(final uiSignDialog uiSignDialog) {
		owner = uiSignDialog;
	}

	@Override
	public final void onClick(final View v) {
		Toast.makeText(owner.getApplicationContext(), "提示：点击窗口外部关闭窗口！",
				Toast.LENGTH_SHORT).show();
	}

	final uiSignDialog owner;
}
