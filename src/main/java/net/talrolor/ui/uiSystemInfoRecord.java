/*
 * Inbox screen that lists notices in a pull-to-refresh list with a "load more" footer. onCreate
 * builds an InfoAdapter over the infos list and attaches item-click, scroll and refresh listeners.
 * It then calls loadInfos for page 0, which starts InboxLoadThread with InboxLoadHandler as its
 * reply target. mergeInfoList folds a loaded InfoList into infos and loadedCount according to an
 * action code and returns the list's Notice. infos is the same list object the adapter displays,
 * so it is cleared and refilled in place rather than replaced.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoList;
import net.pelvedex.bean.Notice;
import net.pelvedex.adapter.InfoAdapter;
import net.pelvedex.widget.NewDataToast;
import net.pelvedex.widget.PullToRefreshListView;

/*****************************************
    * @ClassName: uiSystemInfoRecord
    * @Description: 业务类--通知
 */
public class uiSystemInfoRecord extends Activity{
	List<Info> infos=new ArrayList<Info>();
	 PullToRefreshListView listView;
	  View footerView;
	  TextView footerText;
	  ProgressBar footerProgress;
	  AppContext appContext;
	  int loadedCount ;
	  Handler handler;  
	  private InfoAdapter adapter;

	  /* 合并加载结果到列表（1/2/4 刷新，3 加载更多），返回通知信息 */
	  static Notice mergeInfoList(uiSystemInfoRecord record, int count, Object data, int what, int action) {
		  // Stays null when the load failed (what != 1) or the action code is unknown.
		  Notice notice = null;
		  switch (action) {
			  case 1:
			  case 2:
			  case 4:
				  // what == 1 marks a successful load; any other value only zeroes count and keeps
				  // the current items.
				  if (what == 1) {
					  InfoList list = (InfoList) data;
					  notice = list.getNotice();
					  // loadedCount takes the incoming count before it is reused below as the count
					  // of new items.
					  record.loadedCount = count;
					  // Only a pull refresh (action 2) counts new items. Example: the list holds
					  // IDs {a, b} and the page brings {b, c, d}, so count becomes 2 and the toast
					  // reports 2. Each comparison scans the whole list, so the cost is incoming ×
					  // existing.
					  if (action == 2) {
						  if (record.infos.size() > 0) {
							  // 统计新增条数
							  count = 0;
							  for (Info info : list.getInfolist()) {
								  boolean exists = false;
								  for (Info old : record.infos) {
									  if (info.getInfoID().equals(old.getInfoID())) {
										  exists = true;
										  break;
									  }
								  }
								  if (!exists) {
									  count++;
								  }
							  }
						  }
					  } else {
						  // Actions 1 and 4 replace the list silently, so no toast is shown for
						  // them.
						  count = 0;
					  }
					  // Even a refresh that finds new items replaces the whole list with the fresh
					  // page.
					  record.infos.clear();
					  record.infos.addAll(list.getInfolist());
				  } else {
					  count = 0;
				  }
				  // A pull refresh always gets feedback: a count toast (with voice if the app
				  // allows it), or the no-new-data toast when the load failed or nothing was new.
				  if (action == 2) {
					  if (count > 0) {
						  NewDataToast.makeText(record, record.getString(R.string.new_data_toast_message, count), record.appContext.shouldPlayVoice()).show();
					  } else {
						  NewDataToast.makeText(record, record.getString(R.string.new_data_toast_none), false).show();
					  }
				  }
				  break;
			  case 3:
				  if (what == 1) {
					  InfoList list = (InfoList) data;
					  notice = list.getNotice();
					  // Loading more adds to loadedCount, while a refresh overwrites it.
					  record.loadedCount += count;
					  // Items whose InfoID is already listed are dropped. Example: the list holds
					  // {a, b} and the page brings {b, c}, so only c is appended.
					  if (record.infos.size() > 0) {
						  // 只追加列表中还没有的
						  for (Info info : list.getInfolist()) {
							  boolean exists = false;
							  for (Info old : record.infos) {
								  if (info.getInfoID().equals(old.getInfoID())) {
									  exists = true;
									  break;
								  }
							  }
							  if (!exists) {
								  record.infos.add(info);
							  }
						  }
					  } else {
						  record.infos.addAll(list.getInfolist());
					  }
				  }
				  break;
			  default:
				  break;
		  }
		  return notice;
	  }

	  /**
	   * Loading runs off the UI thread; refreshType becomes the action code that decides how
	   * results are merged.
	   */
	  final void loadInfos(int pageIndex,Handler handler,int  refreshType) {
		    // 启动线程加载数据
		    new InboxLoadThread(this,refreshType ,pageIndex, handler).start();
		  }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_record);
		TextView mTitle = (TextView) findViewById(R.id.frame_Second_title);
		mTitle.setText("收件箱");
		Button back = (Button) findViewById(R.id.frame_Second_back);
		back.setOnClickListener(new SystemInfoFinishListener(this));
		
		try {
			appContext = (AppContext) getApplication();
			adapter = new InfoAdapter(this,infos);
			footerView = this.getLayoutInflater().inflate(R.layout.listview_footer, null);
			footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
			listView = (PullToRefreshListView)findViewById(R.id.content_list_view);
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);	
		    listView.setOnItemClickListener(new InfoItemClickListener(this));
		    listView.setOnScrollListener(new InfoScrollListener(this));
		    listView.setOnRefreshListener(new PullRefreshListener(this));
		    handler = new InboxLoadHandler(this,listView, adapter, footerText, footerProgress);
		    // The first load uses page 0 with action 1, which replaces the list without a toast.
		    loadInfos(0, handler,1);
		} catch (Exception ex) {
		}
	}
	/**
	 * 按键响应函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监控/拦截back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning true for every key consumes all keys, and only back has an effect.
		return true;
	}
}
