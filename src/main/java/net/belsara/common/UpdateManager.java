/*
 * Drives two download flows on one shared singleton. start checks for a newer app version, and on
 * confirmation startApkDownload downloads and installs the apk; download fetches a textbook zip
 * and onZipDownloaded imports it. Worker classes in this package read and write the
 * package-private fields, and the handlers created here apply their results on the thread that
 * made them. Both flows share the progress fields and the dialog fields, so a flow started while
 * another runs takes those fields over; each start or download call also replaces context.
 */
package net.belsara.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Update;

/**
 * The app-update check with its apk download, and the textbook zip download and import; the
 * helpers of this package (ZipDownloadTask, ContentImportThread, ApkDownloadTask, ...) work on
 * its fields.
 */
public final class UpdateManager {

	/**
	 * Created lazily and never reset, so its fields carry over from one check or download to the
	 * next.
	 */
	private static UpdateManager instance;

	Context context;
	Activity activity;

	// app update
	Update update;
	int currentVersionCode;
	String downloadUrl;
	String updateLog;
	Dialog checkDialog;
	String updateDir;
	String apkPath;
	String tmpApkPath;
	Handler apkProgressHandler;
	/**
	 * Cleared at each startApkDownload and set by cancelling its dialog; zipCancelled works the
	 * same way for the textbook zip.
	 */
	boolean apkCancelled;

	// textbook zip
	String jiaoCaiId;
	String remoteFileName;
	String zipDir;
	String zipPath;
	Handler progressHandler;
	boolean zipCancelled;
	private ImageView arrow;

	// shared by both downloads
	String totalSizeText;
	String downloadedSizeText;
	int progress;
	Dialog downloadDialog;
	Dialog progressDialog;
	ProgressBar progressBar;
	TextView progressText;

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/** Asks the server for the newest version; showErrors also tells "newest already" and failures. */
	public void start(Context ctx, boolean showErrors) {
		this.context = ctx;
		// Stored for the check thread and its handler, which run after this method returns.
		currentVersionCode = ((AppContext) ctx.getApplicationContext()).getPackageInfo().versionCode;
		if (showErrors) {
			// Only a check that reports errors shows the cancelable spinner; a silent check shows
			// nothing here.
			checkDialog = ProgressDialog.show(ctx, null, "正在检测新版本...", true, true);
		}
		new UpdateFetchThread(this, new UpdateCheckHandler(this, showErrors)).start();
	}

	void resetCheckState() {
		checkDialog = null;
	}

	void showUpdateDialog() {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(updateLog)
				.setPositiveButton("立即更新", new ConfirmClickListener(this))
				.setNegativeButton("以后再说", new DismissClickListener(this)).show();
	}

	void showCheckMessage(int type) {
		// 0 means the app is already at the newest version; any other type is reported as a
		// failure to get version information.
		DialogUtil.showMessage(context, type == 0 ? "当前已是最新版本" : "无法获取版本信息，请稍后再试");
	}

	void startApkDownload() {
		apkCancelled = false;
		// Created on the calling thread, so the task's messages run there: 0 closes the dialog
		// with an SD-card toast, 1 refreshes the bar and text from the progress fields, and 2
		// closes the dialog and installs.
		apkProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					downloadDialog.dismiss();
					Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					progressBar.setProgress(progress);
					progressText.setText(downloadedSizeText + "/" + totalSizeText);
					break;
				case 2:
					downloadDialog.dismiss();
					installApk();
					break;
				}
			}
		};
		// The dialog must exist before the task starts, because messages 1 and 2 use progressBar
		// and downloadDialog.
		showProgressDialog("正在下载新版本", true);
		new Thread(new ApkDownloadTask(this)).start();
	}

	void installApk() {
		File apkFile = new File(apkPath);
		// A missing apk file is silently ignored.
		if (!apkFile.exists())
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type hands the apk to the system installer; NEW_TASK is
		// required because context need not be an Activity.
		intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Downloads the textbook zip remoteFileName of jiaoCaiId, then imports it; arrow is its catalog row's. */
	public void download(Context ctx, String jiaoCaiId, ImageView arrow, String remoteFileName, Activity activity) {
		this.context = ctx;
		this.jiaoCaiId = jiaoCaiId;
		this.arrow = arrow;
		this.remoteFileName = remoteFileName;
		this.activity = activity;
		startZipDownload();
	}

	void startZipDownload() {
		zipCancelled = false;
		progressHandler = new UpdateProgressHandler(this);
		showProgressDialog("正在下载教材，请耐心等待...", false);
		new Thread(new ZipDownloadTask(this)).start();
	}

	void onZipDownloaded() {
		// Message 1 from the import tags the catalog row's arrow "1", marking it downloaded; any
		// other message closes the dialog and reports an import error.
		new ContentImportThread(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					arrow.setTag("1");
				} else {
					downloadDialog.dismiss();
					Toast.makeText(context, "更新教材出错", Toast.LENGTH_SHORT).show();
				}
			}
		}).start();
	}

	/** The download dialog (layout update_progress); its cancel stops the apk or the zip download. */
	private void showProgressDialog(String title, final boolean apk) {
		// The bar and text of this view become the shared progressBar and progressText that both
		// progress handlers update.
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				// apk, fixed when the dialog is built, decides which of the two cancel flags this
				// dialog sets.
				if (apk)
					apkCancelled = true;
				else
					zipCancelled = true;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The cancel button reuses the cancel listener, so the button and the back key
				// behave the same way.
				cancel.onCancel(dialog);
			}
		});
		builder.setOnCancelListener(cancel);
		downloadDialog = builder.create();
		// Both fields refer to the same dialog.
		progressDialog = downloadDialog;
		// Outside taps are ignored, which leaves the cancel button and the back key as the only
		// ways to stop the download.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
	}
}
