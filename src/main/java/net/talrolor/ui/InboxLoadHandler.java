/*
 * Applies one loaded inbox page on the UI thread. what holds the item count (-1 with an
 * AppException in obj), and arg1 holds the load mode. The data is merged into uiSystemInfoRecord,
 * and the list state is stored as a tag on the list view for InfoScrollListener: 1 means more can
 * load, 3 means all loaded and 4 means empty.
 */
package net.talrolor.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import net.belsara.R;
import net.pelvedex.widget.PullToRefreshListView;
import net.belsara.AppException;

final class InboxLoadHandler extends Handler {
	InboxLoadHandler(
			final uiSystemInfoRecord uiSystemInfoRecord,
			final PullToRefreshListView lv,
			final BaseAdapter listAdapter,
			final TextView footText, final ProgressBar footProgress) {
		owner = uiSystemInfoRecord;
		listView = lv;
		adapter = listAdapter;
		statusText = footText;
		progressBar = footProgress;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what >= 0) {
			uiSystemInfoRecord.mergeInfoList(owner, msg.what, msg.obj, msg.arg2, msg.arg1);
			// A short page such as 7 items means the end, while exactly 20 means another page may
			// follow. A count above 20 leaves the tag unchanged.
			if (msg.what < pageSize) {
				listView.setTag(3);
				adapter.notifyDataSetChanged();
				statusText.setText(R.string.load_full);
			} else if (msg.what == pageSize) {
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				statusText.setText(R.string.load_more);
			}
		} else if (msg.what == -1) {
			// 有异常--显示加载出错 & 弹出错误消息
			listView.setTag(1);
			statusText.setText(R.string.load_error);
			((AppException) msg.obj).showToast(owner);
		}
		// This runs after either branch, so an empty adapter overrides the full or error state
		// with tag 4.
		if (adapter.getCount() == 0) {
			listView.setTag(4);
			statusText.setText(R.string.load_empty);
		}
		
		progressBar.setVisibility(View.GONE);
		// Mode 2 (pull refresh) stamps the header with the current time, and mode 4 only resets
		// it. Both scroll back to the top.
		if (msg.arg1 == 2) {
			listView
					.onRefreshComplete(owner.getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
			listView.setSelection(0);
		} else if (msg.arg1 == 4) {
			listView.onRefreshReset();
			listView.setSelection(0);
		}
	}

	final uiSystemInfoRecord owner;

	private final BaseAdapter adapter;

	private final PullToRefreshListView listView;

	private final int pageSize = 20;

	private final TextView statusText;

	private final ProgressBar progressBar;
}
