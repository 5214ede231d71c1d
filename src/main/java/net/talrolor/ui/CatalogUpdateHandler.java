/*
 * Drives uiUpDown's catalog update step from messages. what 7 closes the progress dialog and shows
 * the text in obj; what -1 closes it with a toast; any other non-negative what carries a Result.
 * Code 44 stops with the server's message. Codes 1 and 4 advance owner.step and call runNextStep,
 * so the steps chain through this handler.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.belsara.common.DialogUtil;
import net.pelvedex.bean.Result;

final class CatalogUpdateHandler extends Handler {
	CatalogUpdateHandler(uiUpDown context) {
		this.owner = context;
	}//end CatalogUpdateHandler

	public void handleMessage(Message msg) {
		if (msg.what == 7) {
			owner.progressDialog.dismiss();

			DialogUtil.showMessage(owner, (String) msg.obj);
		} else {
			if (msg.what >= 0) {
				Result jcc = (Result) msg.obj;
				if (jcc.getResultCode() == 44) {
					Toast.makeText(owner, jcc.getResultMessage(), Toast.LENGTH_LONG).show();
					owner.progressDialog.dismiss();
				} else {
					if (jcc.getResultCode() == 1) {
						View cellv = owner.catalogList.getChildAt(0);
						View rightArrow = cellv.findViewWithTag("updown_listitem_rightarrow");
						try {
							/************上傳學習日誌成功************/
							new StudyLogUploadThread(this).start();
						} catch (Exception e) {
						}
					}
					// 4 (up to date) and 1 (updates listed) both end the step.
					if (jcc.getResultCode() == 4 || jcc.getResultCode() == 1) {
						owner.upDownList.get(owner.step - 1).setUpdateNums("更新完成");
						owner.adapter.notifyDataSetChanged();
						// step counts from 1, so step 1 marks row 0 before moving to step 2.
						owner.step = owner.step + 1;
						owner.runNextStep();
					}

					// The bar is set to 20 for every non-44 result, whichever step it was.
					owner.progressBar.setProgress(20);
				}//end else
			} else if (msg.what == -1) {
				owner.progressDialog.dismiss();
				Toast.makeText(owner, "", Toast.LENGTH_LONG).show();
			}//end else if

		}//end else
	}//end handleMessage


	final uiUpDown owner;
}
