package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.pelvedex.bean.Result;
import net.pelvedex.bean.UpDown;
import net.belsara.common.DialogUtil;

final class UpdatePlanHandler extends Handler {
	UpdatePlanHandler(final uiUpDown uiUpdown) {
		owner = uiUpdown;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Checked before what >= 0, because 7 also matches that test and its obj is a String, not
		// a Result.
		if (msg.what == 7) {
			owner.progressDialog.dismiss();
			DialogUtil.showMessage(owner, (String) msg.obj);
		} else if (msg.what >= 0) {
			final Result resultBean = (Result) msg.obj;
			// Code 44 shows the message and closes the progress dialog. Code 4 marks the current
			// step done, since step is 1-based, and runs the next step.
			if (resultBean.getResultCode() == 44) {
				Toast.makeText(owner, resultBean.getResultMessage(),
						Toast.LENGTH_LONG).show();
				owner.progressDialog.dismiss();
			} else if (resultBean.getResultCode() == 4) {
				((UpDown) owner.upDownList.get(owner.step - 1)).setUpdateNums("更新完成");
				owner.adapter.notifyDataSetChanged();
				owner.step += 1;
				owner.runNextStep();
			} else {
				final int ii_res = resultBean.getResultCode();
			}
		} else if (msg.what == -1) {
			Toast.makeText(owner, "更新计划失败", Toast.LENGTH_LONG).show();
		}
	}

	final uiUpDown owner;
}
