/*
 * Shows a ranking list that the user filters with three radio groups for ranking type, unit type
 * and time range. The current choices are held in rankType, timeUnit and unitType, which start as
 * Credit and Day for the first two. Each group listener and the pull-to-refresh listener receives
 * this activity. loadRanks opens a cancelable progress dialog and starts RankLoadThread, handing
 * it the RankListHandler created in onCreate.
 */
package net.talrolor.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.adapter.RangListAdapter;
import net.pelvedex.bean.EntityRang;
import net.pelvedex.widget.PullToRefreshListView;

public class uiRangList extends BaseActivity {
	AppContext app;
	public TextView titleView;
	private Button backButton;
	PullToRefreshListView listView;
	RangListAdapter adapter;
	private Handler handler;
	List<EntityRang> rangList = new ArrayList<EntityRang>();  
	private RadioGroup rankTypeGroup;
	private RadioGroup timeGroup;
	private RadioGroup unitGroup;
	RadioButton creditRadio;
	RadioButton learnRadio;
	RadioButton unitZdRadio;
	RadioButton unitXtRadio;
	RadioButton unitLjRadio;
	RadioButton todayRadio;
	RadioButton weekRadio;
	RadioButton monthRadio;
	RadioButton allRadio;
	ProgressDialog loadingDialog;
	String rankType = "Credit";
	String timeUnit = "Day";
	String unitType = "";
	
	/**
	 * handler must already be set. The thread takes the reference at construction, so calling this
	 * before onCreate assigns it would pass null.
	 */
	final void loadRanks() {
		loadingDialog = ProgressDialog.show(this, null, "", true, true);
		new RankLoadThread(this, handler).start();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.rank_panel);
		} catch (Exception e1) {
		}

		app = (AppContext) getApplication();
		backButton = (Button) findViewById(R.id.frame_ranglist_back);
		// backClickListener is declared at the end of the class, but field initializers run before
		// onCreate, so it is already set here.
		backButton.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.frame_jiaocai_cat_title);
		rankTypeGroup = (RadioGroup) findViewById(R.id.rank_panel_group_rangtype);
		creditRadio = (RadioButton) findViewById(R.id.rank_panel_rangtype_credit);
		learnRadio = (RadioButton) findViewById(R.id.rank_panel_rangtype_learn);
		
		rankTypeGroup.setOnCheckedChangeListener(new RangTypeCheckListener(this));
		unitGroup = (RadioGroup) findViewById(R.id.rank_panel_group_unittype);
		unitZdRadio = (RadioButton) findViewById(R.id.rank_panel_unittype_zd);
		unitXtRadio = (RadioButton) findViewById(R.id.rank_panel_unittype_xt);
		unitLjRadio = (RadioButton) findViewById(R.id.rank_panel_unittype_lj);
		
		unitGroup.setOnCheckedChangeListener(new SortGroupListener(this));
		timeGroup = (RadioGroup) findViewById(R.id.rank_panel_group_time);
		todayRadio = (RadioButton) findViewById(R.id.rank_panel_time_today);
		weekRadio = (RadioButton) findViewById(R.id.rank_panel_time_week);
		monthRadio = (RadioButton) findViewById(R.id.rank_panel_time_month);
		allRadio = (RadioButton) findViewById(R.id.rank_panel_time_all);
		
		timeGroup
				.setOnCheckedChangeListener(new TimeRangeListener(this));
		// The adapter is built over rangList.
		adapter = new RangListAdapter(this, rangList);
		listView = (PullToRefreshListView) findViewById(R.id.content_list_view);
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(new RefreshListener(this));
		
		handler = new RankListHandler(this);
		loadRanks();
	}

	/**
	 * Built when the activity is constructed, with this activity as its target.
	 */
	private View.OnClickListener backClickListener = new RangBackListener(this);
}
