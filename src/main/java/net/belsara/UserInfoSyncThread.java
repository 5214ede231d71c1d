package net.belsara;

import net.pelvedex.bean.SettingInfo;

/**
 * After a user is bound, fetches the server's settings again and hands their notice to AppContext.initHandler.
 */
public class UserInfoSyncThread extends Thread {

	private final AppContext app;
	private final String userId;

	public UserInfoSyncThread(AppContext app, String userId) {
		this.app = app;
		this.userId = userId;
	}

	@Override
	public void run() {
		SettingInfo info = app.getSettingInfo(true);
		if (info != null && info.getNotice() != null && app.initHandler != null) {
			app.initHandler.obtainMessage(1, info.getNotice().getContent()).sendToTarget();
		}
	}
}
