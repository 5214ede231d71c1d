/*
 * Handles the DownloadThread result on the UI thread and closes the progress dialog first. A
 * Result with code 1 starts the file download through UpdateManager, using selectedId, the tapped
 * row's arrow image and the returned message. Code 7 shows the server message, and other codes
 * show a toast.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.pelvedex.bean.Result;
import net.belsara.common.DialogUtil;
import net.belsara.common.UpdateManager;

final class DownloadResultHandler extends Handler {
	final DownloadClickListener listener;

	DownloadResultHandler(DownloadClickListener downloadclicklistener) {
		listener = downloadclicklistener;
	}

	@Override
	public final void handleMessage(Message message) {
		if (listener.activity.progressDialog != null)
			listener.activity.progressDialog.dismiss();
		// a failed request carries the exception instead of a Result
		Result result = message.obj instanceof Result ? (Result) message.obj : null;
		// A null result covers the -1 case, where obj is an AppException, and also a
		// requestDownload that returned null.
		if (result == null) {
			(new android.app.AlertDialog.Builder(listener.activity))
			.setTitle("提示")
			.setMessage("下载失败,加入QQ群【100000001】加入密码00000,联系我们")
			.setPositiveButton("确定", null).show();
		} else if (result.getResultCode() == 7)
			DialogUtil.showMessage(listener.activity,
					result.getResultMessage());
		else if (result.getResultCode() == 1) {
			// Any exception thrown while starting the download is shown as an alert instead of
			// propagating out of handleMessage.
			try {
				if (result.getResultCode() == 1)
					UpdateManager.getInstance().download(
							listener.activity,
							listener.activity.selectedId,
							listener.activity.imageView,
							result.getResultMessage(),
							listener.activity);
				else
					(new android.app.AlertDialog.Builder(listener.activity))
					.setTitle("提示")
					.setMessage(result.getResultMessage())
					.setPositiveButton("确定", null).show();
			} catch (Exception exception) {
				(new android.app.AlertDialog.Builder(listener.activity))
				.setTitle("提示")
				.setMessage("下载失败,请稍后再试,可加入QQ群100000001[加入密码00000]联系我们")
				.setPositiveButton("确定", null).show();
			}
		} else {
			// Any other code shows the failure text followed by the server's message.
			Toast.makeText(listener.activity, "下载失败"
					+ result.getResultMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
