/*
 * Runs the delete call off the main thread. It pairs the detail screen's current post id and
 * catalog with the comment's own id and author id.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.Comment;

/**
 * Asks the server to delete one's own comment: what 1 (obj the Result) or -1 (obj the AppException).
 */
final class CommentDeleteThread extends Thread {
	CommentDeleteThread(BbsCommentLongClickListener listener, AppContext ac, Comment com, Handler handler) {
		owner = listener.owner;
		this.ac = ac;
		this.com = com;
		this.handler = handler;
	}

	public final void run() {
		Message msg = new Message();
		try {
			msg.obj = ac.deleteComment(owner.currentId, owner.currentCatalog, com.getId(), com.getAuthorId());
			// what becomes 1 only after deleteComment returns, so a throw reports -1 instead.
			msg.what = 1;
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}

	final uiBBSDetail owner;
	private final AppContext ac;
	private final Comment com;
	private final Handler handler;
}
