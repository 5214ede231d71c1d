package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.belsara.AppException;
import net.pelvedex.bean.Comment;
import net.pelvedex.bean.Result;

/**
 * Shows the server's answer to a delete; when it deleted the comment, takes it out of the list.
 */
final class CommentDeleteHandler extends Handler {
	CommentDeleteHandler(BbsCommentLongClickListener listener, Comment com) {
		owner = listener.owner;
		this.com = com;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Result res = (Result) msg.obj;
			if (res.getResultCode() == 1) {
				owner.commentData.remove(com);
				owner.commentAdapter.notifyDataSetChanged();
			}
			Toast.makeText(owner, res.getResultMessage(), Toast.LENGTH_SHORT).show();
		} else {
			((AppException) msg.obj).showToast(owner);
		}
	}

	final uiBBSDetail owner;
	private final Comment com;
}
