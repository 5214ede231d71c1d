/*
 * Handles the result of one update step of uiUpDown on the UI thread. what 7 dismisses the
 * progress dialog and shows the message text, and a Result with code 44 shows its message as a
 * toast. Codes 4 and 1 mark the current step done and start the next one; code 1 first saves the
 * delivered infos to the database and to external storage. -1 reports failure, and any other
 * result code changes nothing.
 */
package net.talrolor.ui;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoDao;
import net.pelvedex.bean.InfoList;
import net.pelvedex.bean.Result;
import net.belsara.common.DialogUtil;

final class UpdatePlanHandler extends Handler {
	UpdatePlanHandler(final uiUpDown uiUpdown) {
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
			} else if (resultBean.getResultCode() == 4 || resultBean.getResultCode() == 1) {
				// Code 1 brings new infos (an InfoList in the message): they are kept in My_Info for
				// the info lists and as Info<id>.xml for uiInfoShow, then the step ends as with 4.
				if (resultBean.getResultCode() == 1) {
					try {
						saveInfos(resultBean.getResultMessage());
					} catch (final Exception e) {
						owner.progressDialog.dismiss();
						Toast.makeText(owner, "更新计划失败", Toast.LENGTH_LONG).show();
						return;
					}
				}
				// step is 1-based. With step 2 the row at index 1 is marked done, step becomes 3,
				// and runNextStep continues the chain.
				owner.upDownList.get(owner.step - 1).setUpdateNums("更新完成");
				owner.adapter.notifyDataSetChanged();
				owner.step += 1;
				owner.runNextStep();
			}
		} else if (msg.what == -1) {
			owner.progressDialog.dismiss();
			Toast.makeText(owner, "更新计划失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Throws on any parse, file or database failure. The caller then dismisses the dialog, shows a
	 * toast and stops the chain.
	 */
	private void saveInfos(final String xml) throws Exception {
		final InfoList list = InfoList.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// mkdirs returns false when the folder already exists, and that result is ignored, so an
		// existing folder is fine.
		final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tljxks/Info/");
		dir.mkdirs();
		final InfoDao dao = new InfoDao(owner.getApplicationContext());
		try {
			final List<ContentValues> rows = new ArrayList<ContentValues>();
			for (final Info info : list.getInfolist()) {
				final ContentValues values = new ContentValues();
				values.put("InfoID", info.getInfoID());
				values.put("SID", info.getSID());
				values.put("SUN", info.getSUN());
				values.put("TypeCode", info.getTypeCode());
				values.put("ThumbnailUrl", info.getThumbnailUrl());
				values.put("Recommend", info.getRecommend());
				values.put("Subject", info.getSubject());
				values.put("Body", info.getBody());
				values.put("CreatorName", info.getCreatorName());
				values.put("ApplicationType", info.getApplicationType());
				values.put("ListOrder", info.getListOrder());
				values.put("LastUpdateTimeSys", info.getLastUpdateTimeSys());
				rows.add(values);
				// Deleting each InfoID first lets the single batch insert after the loop replace
				// old rows instead of adding duplicates.
				dao.delete("My_Info", "InfoID=?", new String[] { info.getInfoID() });
				final FileOutputStream out = new FileOutputStream(new File(dir, "Info" + info.getInfoID() + ".xml"));
				// htmlEncode escapes the ID and the body so the written XML stays well formed.
				out.write(("<qnxk><Info><InfoID>" + TextUtils.htmlEncode(info.getInfoID()) + "</InfoID><Body>"
						+ TextUtils.htmlEncode(info.getBody()) + "</Body></Info></qnxk>").getBytes("UTF-8"));
				out.close();
			}
			// Rows are inserted only after every file is written, so a failure earlier inserts
			// none of them.
			dao.insertbat("My_Info", rows);
		} finally {
			dao.close();
		}
	}

	final uiUpDown owner;
}
