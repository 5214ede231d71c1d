package net.belsara.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import net.belsara.AppManager;
import net.belsara.AppContext;
import net.belsara.AppException;
import net.belsara.R;
import net.pelvedex.bean.Comment;
import net.pelvedex.bean.Notice;
import net.pelvedex.bean.Result;

/**
 * The app's common dialogs: messages, confirmations, exit and the share screen.
 */
public final class DialogUtil {

	public static boolean userLoginChanged = false;

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static void showNotice(Context context, Notice notice) {
		if (notice != null && !StringUtils.isBlank(notice.getContent())) {
			showMessage(context, notice.getContent());
		}
	}

	public static void showError(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** Asks the question; yes closes the activity. */
	public static void showConfirmDialog(final Activity activity, String message) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Asks whether to leave the app; yes closes all its screens. */
	public static void showExitDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("您确定要退出吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AppManager.exitApp(context);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Opens the share screen. */
	public static void showMenu(View anchor, Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "net.talrolor.ui.uiShare"));
	}

	/**
	 * Asks whether to send the text of the screen's reply editor as a reply to the comment; once the
	 * server stored it, the screen's reply button hides and clears the editor and reloads the comments.
	 */
	public static void showCommentReply(final Activity activity, final int id, final int catalog, final int commentId,
			final int authorId, String author, String content) {
		final EditText editor = (EditText) activity.findViewById(R.id.bbs_detail_reply_editor);
		new AlertDialog.Builder(activity).setTitle("回复 " + author).setMessage(content)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final String reply = editor.getText().toString();
						new Thread() {
							public void run() {
								try {
									final Result res = ((AppContext) activity.getApplication()).replyComment(id, catalog, authorId, reply, commentId);
									activity.runOnUiThread(new Runnable() {
										public void run() {
											showError(activity, res.getResultMessage());
											if (res.getResultCode() == 1)
												activity.findViewById(R.id.bbs_detail_reply).performClick();
										}
									});
								} catch (final AppException e) {
									activity.runOnUiThread(new Runnable() {
										public void run() {
											e.showToast(activity);
										}
									});
								}
							}
						}.start();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Reply, and for one's own comment (deleteThread given) delete, which starts the thread. */
	public static void showCommentOptions(final Activity activity, final int id, final int catalog, final Comment com,
			final Thread deleteThread) {
		String[] items = deleteThread == null ? new String[] { "回复" } : new String[] { "回复", "删除" };
		new AlertDialog.Builder(activity).setTitle(com.getAuthor()).setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0)
					showCommentReply(activity, id, catalog, com.getId(), com.getAuthorId(), com.getAuthor(), com.getContent());
				else
					deleteThread.start();
			}
		}).show();
	}

	/** A client that opens links inside the same WebView. */
	public static WebViewClient getWebViewClient() {
		return new WebViewClient();
	}
}
