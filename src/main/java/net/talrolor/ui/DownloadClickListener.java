/*
 * Positive button of the download confirmation. It dismisses the dialog, stores a cancelable
 * progress dialog in activity.progressDialog, and starts a DownloadThread whose result goes to a
 * DownloadResultHandler that holds this listener.
 */
package net.talrolor.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import net.belsara.AppContext;

final class DownloadClickListener implements
		android.content.DialogInterface.OnClickListener {
	final uiJiaoCaiCat activity;

	DownloadClickListener(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		AppContext appcontext = (AppContext) activity.getApplication();
		DownloadResultHandler downloadresulthandler = new DownloadResultHandler(
				this);
		activity.progressDialog = ProgressDialog.show(activity, null,
				"正在请求下载数据...", true, true);
		(new DownloadThread(this, appcontext, downloadresulthandler)).start();
	}
}
