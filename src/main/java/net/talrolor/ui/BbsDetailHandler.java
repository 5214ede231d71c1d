package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.belsara.common.DialogUtil;
import net.pelvedex.bean.Notice;

/**
 * Shows the post BbsDetailLoadThread loaded: what 1 the post (obj its notice), 0 no such post, -1 an
 * error (obj the AppException).
 */
final class BbsDetailHandler extends Handler {
	BbsDetailHandler(uiBBSDetail context) {
		owner = context;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.titleText.setText(owner.postDetail.getTitle());
			owner.authorText.setText(owner.postDetail.getAuthor() + "  " + owner.postDetail.getPubDate());
			owner.bodyText.setText(owner.postDetail.getBody());
			DialogUtil.showNotice(owner, (Notice) msg.obj);
		} else if (msg.what == 0) {
			owner.bodyText.setText("帖子不存在");
		} else {
			((AppException) msg.obj).showToast(owner);
		}
	}

	final uiBBSDetail owner;
}
