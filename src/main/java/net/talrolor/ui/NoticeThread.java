package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppContext;
import net.belsara.AppException;
import net.pelvedex.bean.InfoList;

/**
 * Loads the first page of "UserNotice" after the delay. what is the item count, which may be 0, or
 * -1 with the AppException.
 */
final class NoticeThread extends Thread {
	NoticeThread(final StartService startService,
			final Handler handler) {
		owner = startService;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			// 延时30秒执行
			Thread.sleep(30000);
			try {
				final InfoList infoList = ((AppContext) owner
						.getApplication()).getInfoList("UserNotice", 0,
						true);
				msg.what = infoList.getInfolist().size();
				msg.obj = infoList;
			} catch (final AppException e) {
				e.printStackTrace();
				msg.what = -1;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		} catch (final Exception e) {
			msg.what = -1;
		}
	}

	final StartService owner;

	private final Handler handler;
}
