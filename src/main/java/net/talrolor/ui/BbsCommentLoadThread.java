package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.CommentList;

/**
 * Loads one page of a post's comments: what is the row count (obj the CommentList) or -1 (obj the
 * AppException); arg1 is the load action.
 */
final class BbsCommentLoadThread extends Thread {
	BbsCommentLoadThread(uiBBSDetail context, int id, int catalog, int pageIndex, Handler handler, int action) {
		owner = context;
		this.id = id;
		this.catalog = catalog;
		this.pageIndex = pageIndex;
		this.handler = handler;
		this.action = action;
	}

	public final void run() {
		Message msg = new Message();
		try {
			CommentList list = ((AppContext) owner.getApplication()).getComments(id, catalog, pageIndex, true);
			msg.what = list.getCommentlist().size();
			msg.obj = list;
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = action;
		handler.sendMessage(msg);
	}

	final uiBBSDetail owner;
	private final int id;
	private final int catalog;
	private final int pageIndex;
	private final Handler handler;
	private final int action;
}
