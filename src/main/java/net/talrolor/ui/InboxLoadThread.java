package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.pelvedex.bean.InfoList;

final class InboxLoadThread extends Thread {
	InboxLoadThread(final uiSystemInfoRecord uiSystemInfoRecord, final int mode,
			final int pageIndex, final Handler handler) {
		owner = uiSystemInfoRecord;
		this.mode = mode;
		page = pageIndex;
		this.handler = handler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		boolean isRefresh = false;
		// Modes 1, 2 and 3 pass isRefresh true to getInfoList. Any other mode passes false.
		if (mode == 2 || mode == 1 || mode == 3) {
			isRefresh = true;
		}
		InfoList list = new InfoList();
		try {
			list = owner.appContext.getInfoList("UserInbox", page, isRefresh);
			// what is the number of items loaded, which may be 0, or -1 with the AppException.
			// arg1 echoes the mode and arg2 is always 1.
			msg.what = list.getInfolist().size();
			msg.obj = list;
		} catch (final AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = mode;
		msg.arg2 = 1;
		handler.sendMessage(msg);
	}

	final uiSystemInfoRecord owner;

	private final int mode;

	private final int page;

	private final Handler handler;
}
