/*
 * Main-thread handler for the information list. It passes each loaded page to the record screen to
 * merge, then sets the list tag and footer text to the next load state. It hides the footer
 * progress bar and finishes a pull-to-refresh when one ran. Unlike the exam record handler, it
 * leaves the header widgets alone.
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
import net.pelvedex.bean.Notice;
import net.belsara.AppException;
import net.belsara.common.DialogUtil;
import net.pelvedex.widget.PullToRefreshListView;

final class InfoListHandler extends Handler {
	public final void handleMessage(Message msg) {
		if (msg.what >= 0) {
			Notice notice = uiInfoRecord.handleListData(record, msg.what, msg.obj,msg.arg2, msg.arg1);
			// what is the row count. Exactly 20 sets tag 1, which lets the scroll listener load
			// the next page. Under 20 sets tag 3 for a complete list. More than 20 leaves the tag
			// unchanged.
			if (msg.what >= this.pageSize) {
				if (msg.what == this.pageSize) {
					this.listView.setTag(Integer.valueOf(1));
					this.adapter.notifyDataSetChanged();
					this.footerText.setText(R.string.load_more);
				}
			} else {
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(R.string.load_full);
			}
			if (notice != null)
				DialogUtil.showNotice(this.listView.getContext(),
						notice);
		} else {
			// Only -1 is handled, with a AppException in obj; tag 1 lets the next scroll to
			// the footer load again.
			if (msg.what == -1) {
				this.listView.setTag(Integer.valueOf(1));
				this.footerText.setText(R.string.load_error);
				((AppException) msg.obj)
						.showToast(record);
			}
		}
		// Tag 4 for an empty adapter is applied last, so it wins over tags 1 and 3.
		if (adapter.getCount() == 0) {
			this.listView.setTag(Integer.valueOf(4));
			this.footerText.setText(R.string.load_empty);
		}
		this.progressBar.setVisibility(View.GONE);
		// Mode 2 comes from pull-to-refresh and mode 3 from the scroll listener. Only modes 2 and
		// 4 touch the refresh header and return to the top.
		if (msg.arg1 == 2) {  
		    this.listView.onRefreshComplete(record.getString(R.string.pull_to_refresh_update)  
		            + new Date().toLocaleString());  
		    this.listView.setSelection(0);  
		} else if (msg.arg1 == 4){  
		    this.listView.onRefreshReset();  
		    this.listView.setSelection(0);  
		}  
	}

	InfoListHandler(uiInfoRecord record, PullToRefreshListView listView, BaseAdapter adapter,
			TextView footerText, ProgressBar progressBar) {
		this.record = record;
		this.pageSize = 20;
		this.listView = listView;
		this.adapter = adapter;
		this.footerText = footerText;
		this.progressBar = progressBar;
	}

	private final int pageSize;
	private final PullToRefreshListView listView;
	private final BaseAdapter adapter;
	private final TextView footerText;
	final uiInfoRecord record;
	private final ProgressBar progressBar;
}
