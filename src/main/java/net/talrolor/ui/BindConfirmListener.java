/*
 * Confirms a unit binding: closes the dialog, shows a cancellable progress dialog, and runs a
 * RegisterThread that reports to a BindResultHandler.
 */
package net.talrolor.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import net.belsara.AppContext;

final class BindConfirmListener implements DialogInterface.OnClickListener {
	final UnitBindButtonListener owner;

	BindConfirmListener(UnitBindButtonListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppContext app = (AppContext)this.owner.owner.getApplication();
		BindResultHandler handler = new BindResultHandler(this, app);
		// Kept on the screen so BindResultHandler can dismiss it once the reply arrives.
		this.owner.owner.progressDialog = ProgressDialog
				.show(this.owner.owner, null, "正在绑定单位...", true, true);
		(new RegisterThread(this, app, handler)).start();
	}
}
