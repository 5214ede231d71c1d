/*
 * Applies messages shaped like BbsCommentLoadThread's to uiBBSDetail's comment list, footer, list
 * tag and pull header.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;

import net.belsara.AppException;
import net.belsara.R;
import net.belsara.common.DialogUtil;
import net.pelvedex.bean.CommentList;

/**
 * Applies a loaded page of comments (action 3 appends, others replace) and keeps listState and the
 * list tag in step: 1 a full page came (more may follow), 3 all loaded.
 */
final class BbsCommentHandler extends Handler {
	BbsCommentHandler(uiBBSDetail context) {
		owner = context;
	}

	public final void handleMessage(Message msg) {
		if (msg.what >= 0) {
			CommentList list = (CommentList) msg.obj;
			if (msg.arg1 == 3) {
				// Appending keeps a running total: 40 rows so far plus a page of 20 gives 60.
				owner.commentCount += msg.what;
			} else {
				owner.commentData.clear();
				owner.commentCount = msg.what;
			}
			owner.commentData.addAll(list.getCommentlist());
			// 20 is the full-page size. A page of 20 leaves more to load, a page of 7 ends the
			// list, and zero rows with an empty list show the empty text.
			owner.listState = msg.what >= 20 ? 1 : 3;
			owner.footerText.setText(msg.what >= 20 ? R.string.load_more : owner.commentData.isEmpty() ? R.string.load_empty : R.string.load_full);
			owner.commentAdapter.notifyDataSetChanged();
			DialogUtil.showNotice(owner, list.getNotice());
		} else {
			// An error reuses listState 1, the same value as when more may follow.
			owner.listState = 1;
			owner.footerText.setText(R.string.load_error);
			((AppException) msg.obj).showToast(owner);
		}
		owner.commentListView.setTag(Integer.valueOf(owner.listState));
		owner.footerProgress.setVisibility(View.GONE);
		// Only action 2 resets the pull header, stamping it with the current local time.
		if (msg.arg1 == 2)
			owner.commentListView.onRefreshComplete(owner.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
	}

	final uiBBSDetail owner;
}
