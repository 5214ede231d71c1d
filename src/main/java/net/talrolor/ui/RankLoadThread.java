/*
 * Loads one ranking off the UI thread with the screen's current rank type, unit type and time
 * unit, and posts the outcome to the given handler.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;

import net.belsara.AppException;
import net.pelvedex.bean.EntityRangList;

final class RankLoadThread extends Thread {
	final uiRangList owner;
	private final Handler handler;

	RankLoadThread(uiRangList list, Handler handler) {
		this.owner = list;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();

		try {
			EntityRangList rankList = this.owner.app
					.getEntityRanges(this.owner.rankType, this.owner.unitType, this.owner.timeUnit);
			// The row count doubles as the message code, so success is always zero or more and
			// failure is -1.
			msg.what = rankList.getRanglist().size();
			msg.obj = rankList;
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}

		this.handler.sendMessage(msg);
	}
}
