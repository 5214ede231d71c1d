/*
 * Syncs "info" data since owner.lastSyncTime off the UI thread and posts one message to
 * owner.infoHandler. The message is what 7 with the result message text, what 1 with the Result,
 * or -1 with the preset Result whose message is "0".
 */
package net.talrolor.ui;

import android.os.Message;

import net.belsara.AppContext;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.Result;

final class InfoFetchThread extends Thread {
	InfoFetchThread(final uiUpDown uiUpDown) {
		owner = uiUpDown;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		Result resultBean = new Result();
		resultBean.setResultMessage("0");
		final JiaoCaiContentDao contentDao = new JiaoCaiContentDao(
				owner.getApplicationContext());
		try {
			resultBean = ((AppContext) owner.getApplication()).syncData("info",
					owner.lastSyncTime);
			// On the code-7 path contentDao is still closed, because finally runs before the
			// return.
			if(resultBean.getResultCode() == 7) {
				msg.what = resultBean.getResultCode();
				msg.obj = resultBean.getResultMessage();
				owner.infoHandler.sendMessage(msg);
				return;
			}else {
				msg.what = 1;
				msg.obj = resultBean;
			}
		} catch (final Exception e) {
			msg.what = -1;
			msg.obj = resultBean;
		} finally {
			contentDao.close();
		}
		owner.infoHandler.sendMessage(msg);
	}

	final uiUpDown owner;
}
