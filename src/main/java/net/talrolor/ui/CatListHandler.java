/*
 * Runs on the UI thread with the result of a category load. It hides the loading indicator, then
 * either shows a server message, replaces catList and refreshes the adapter, or shows an error
 * toast.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.belsara.AppException;
import net.belsara.common.DialogUtil;

import java.util.List;

final class CatListHandler extends Handler {
	final uiJiaoCaiCat activity;

	CatListHandler(uiJiaoCaiCat uijiaocaicat) {
		activity = uijiaocaicat;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.dismissLoading(activity);
		if (msg.what >= 0) {
            // 7 and 77 carry a server message; a list of that size carries a List
            if((msg.what==7 || msg.what==77) && msg.obj instanceof String)
            {
                DialogUtil.showMessage(activity, (String)msg.obj);
            } else {
                // Any other non-negative what is the list size, so an empty list arrives with what
                // 0 and leaves catList as it was.
                List list = (List) msg.obj;
                if (list.size() == 0) {
                    Toast.makeText(activity, "没有符合条件的教材列表", 5000).show();
                } else {
                    activity.catList.clear();
                    activity.catList.addAll(list);
                    activity.adapter.notifyDataSetChanged();
                }
            }
		}
        else if (msg.what == -1)
            ((AppException) msg.obj).showToast(activity);
	}
}
