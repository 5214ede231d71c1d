package net.talrolor.ui;

import android.app.ProgressDialog;
import android.view.View;

final class ReceiveClickListener implements View.OnClickListener {
	ReceiveClickListener(final uiSignDialog uiSignDialog) {
		owner = uiSignDialog;
	}

	@Override
	public final void onClick(final View v) {
		// Disables receiveButton and shows a cancelable progress dialog before the background fetch
		// starts.
		owner.receiveButton.setEnabled(false);
		owner.progressDialog = ProgressDialog.show(owner, null, "正在领取...", true,
				true);
		new ReceiveThread(this).start();
	}

	final uiSignDialog owner;
}
