/*
 * Lists information items of one type in a pull-to-refresh list loaded page by page. onCreate
 * reads the "Type" and "TypeName" extras, shows TypeName as the title, gives InfoAdapter the infos
 * list, attaches listener objects and an InfoListHandler, and requests page 0 with what set to 1.
 * loadData only starts an InfoListLoader thread that reports to the given handler. handleListData
 * merges a loaded InfoList into infos by action code and returns its Notice, or null when nothing
 * was loaded. Back closes the screen.
 */
package net.talrolor.ui;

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

public class uiInfoRecord extends BaseActivity {
	PullToRefreshListView listView;
	private InfoAdapter adapter;
	View footerView;
	TextView footerMore;
	ProgressBar footerProgress;
	int newCount;
	Handler loadHandler;
	AppContext appContext;

	List<Info> infos = new ArrayList<Info>();
	
	String filter=null;

	// Merges loaded infos into the list and returns the loaded notice;
	// action 2 toasts the number of new infos, action 3 appends a further page
	static Notice handleListData(uiInfoRecord record, int count, Object data, int what, int action) {
		// Actions 1, 2 and 4 replace infos and action 3 appends; any other action changes nothing
		// and returns null.
		Notice notice = null;
		switch (action) {
		case 1:
		case 2:
		case 4:
			switch (what) {
			case 1:
				InfoList list = (InfoList) data;
				notice = list.getNotice();
				record.newCount = count;
				if (action == 2) {
					// For action 2 on a non-empty list, count is recomputed as the incoming infos
					// not yet present by ID, so listed X,Y and incoming Y,Z give 1.
					if (record.infos.size() > 0) {
						count = 0;
						for (Info info : list.getInfolist()) {
							boolean exists = false;
							for (Info old : record.infos) {
								if (info.getInfoID().equals(old.getInfoID())) {
									exists = true;
									break;
								}
							}
							if (!exists)
								count++;
						}
					}
				} else {
					count = 0;
				}
				// Counting needs the old contents, so it must stay ahead of this clear.
				record.infos.clear();
				record.infos.addAll(list.getInfolist());
				break;
			default:
				count = 0;
				break;
			}
			if (action == 2) {
				if (count > 0) {
					// A positive count shows the count toast, which may play a sound per
					// appContext.shouldPlayVoice; otherwise a silent no-new-data toast appears.
					NewDataToast.makeText(record, record.getString(R.string.new_data_toast_message, count), record.appContext.shouldPlayVoice()).show();
				} else {
					NewDataToast.makeText(record, record.getString(R.string.new_data_toast_none), false).show();
				}
			}
			break;
		case 3:
			switch (what) {
			case 1:
				InfoList list = (InfoList) data;
				notice = list.getNotice();
				// newCount accumulates across appended pages.
				record.newCount += count;
				if (record.infos.size() > 0) {
					for (Info info : list.getInfolist()) {
						boolean exists = false;
						for (Info old : record.infos) {
							// IDs match when both are null or equal. Infos grows during the loop,
							// so an ID repeated within one page is added once.
							if (info.getInfoID() == old.getInfoID()
									|| (info.getInfoID() != null && info.getInfoID().equals(old.getInfoID()))) {
								exists = true;
								break;
							}
						}
						if (!exists)
							record.infos.add(info);
					}
				} else {
					// An empty list takes the whole page unchecked.
					record.infos.addAll(list.getInfolist());
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return notice;
	}

	final void loadData(int page, final Handler handler, final int what) {

		new InfoListLoader(this, what, page, handler).start();
	}

	String type = "";
	String typeName="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_record);
		Button backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new InfoRecordBackClickListener(this));
		 Bundle bundle=this.getIntent().getExtras();
		// getString yields null for a missing extra, so type and typeName may end up null instead
		// of empty.
		type = bundle.getString("Type");
		typeName=bundle.getString("TypeName");
		TextView  titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText(typeName);
		appContext = (AppContext) getApplication();
		this.adapter = new InfoAdapter(this, infos);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer,
				null);
		footerMore = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.content_list_view);
		// The footer goes in before setAdapter, as older ListView versions require.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoRecordItemClickListener(this));
		listView.setOnScrollListener(new InfoRecordScrollListener(this));

		listView.setOnRefreshListener(new InfoRecordRefreshListener(this));
		loadHandler = new InfoListHandler(this,listView,adapter,footerMore,footerProgress);
		loadData(0, loadHandler, 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Keys other than Back are passed on to default handling.
		return super.onKeyDown(keyCode, event);
	}
		
}
