/*
 * Sends each category's id and last update time to the "jiaocaiquestion" sync off the UI thread,
 * then posts one message to owner.catHandler. The message is what 7 with the message text, 1 with
 * the Result, or -1 with the preset Result.
 */
package net.talrolor.ui;

import android.os.Message;


import net.belsara.AppContext;
import net.pelvedex.bean.JiaoCaiCat;
import net.pelvedex.bean.Result;

final class QuestionUpdateThread extends Thread {
	QuestionUpdateThread(final uiUpDown uiUpDown) {
		owner = uiUpDown;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		final StringBuffer apiParames = new StringBuffer("");
		Result resultBean = new Result();
		resultBean.setResultMessage("0");
		// Each entry is "id,time|", so ids 3 and 5 give "3,t3|5,t5|". An empty catList sends an
		// empty string.
		for (final JiaoCaiCat item2 : owner.catList) {
			apiParames.append(item2.getId()+","+item2.getLastUpdateTimeSys()+"|");
		}
		try {
			resultBean = ((AppContext) owner.getApplication()).syncData(
					"jiaocaiquestion",apiParames.toString());
			if(resultBean.getResultCode() == 7) {
				msg.what = resultBean.getResultCode();
				msg.obj = resultBean.getResultMessage();
				owner.catHandler.sendMessage(msg);
				return;
			}else {
				msg.what = 1;
				msg.obj = resultBean;
			}
			
				
		} catch (final Exception e) {
			msg.what = -1;
			msg.obj = resultBean;
		}
		owner.catHandler.sendMessage(msg);
	}

	final uiUpDown owner;
}
