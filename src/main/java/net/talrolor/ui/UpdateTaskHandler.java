/*
 * Handles the result of the task update step of uiUpDown on the UI thread. what 7 dismisses the
 * progress dialog and shows the message, code 44 shows its message as a toast, and -1 shows a
 * load-failure toast.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;


import net.pelvedex.bean.Result;
import net.belsara.common.DialogUtil;

final class UpdateTaskHandler extends Handler {
	UpdateTaskHandler(final uiUpDown uiUpdown) {
		owner = uiUpdown;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 7) {
			owner.progressDialog.dismiss();
			DialogUtil.showMessage(owner, (String) msg.obj);
		} else if (msg.what >= 0) {
			final Result resultBean = (Result) msg.obj;
			if (resultBean.getResultCode() == 44) {
				Toast.makeText(owner, resultBean.getResultMessage(),
						Toast.LENGTH_LONG).show();
				owner.progressDialog.dismiss();
			} else {
				// Any result code other than 44 counts as success. The row at step - 1 is marked
				// done, the saved "jiaocaistudylistlognew" object is cleared by saving null, and
				// the next step runs.
				owner.upDownList
						.get(owner.step - 1).setUpdateNums("更新完成");
				owner.appContext.saveObject(null,
						"jiaocaistudylistlognew");
				owner.adapter.notifyDataSetChanged();
				owner.step += 1;
				owner.runNextStep();
			}
		} else if (msg.what == -1) {
			owner.progressDialog.dismiss();
			Toast.makeText(owner, "加载最新任务安排失败", Toast.LENGTH_LONG).show();
		}
	}

	final uiUpDown owner;
}
