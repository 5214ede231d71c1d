/*
 * Lists the user's study tasks. onCreate wires the title bar, the back and refresh buttons, and a
 * ListView whose adapter is built over studyList. onResume calls loadStudies each time the screen
 * comes to the foreground, which installs a fresh StudyHandler, switches the title bar to its
 * loading state and starts StudyLoadThread. The handler, thread and listeners all receive this
 * activity so they can reach its package-visible fields.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.adapter.StudyListAdapter;
import net.pelvedex.bean.JiaoCaiStudy;

public class uiJiaoCaiStudy extends Activity {

	AppContext app;
	private TextView titleView;
	private ProgressBar progressBar;
	private Button backButton;
	private Button refreshButton; 
	StudyListAdapter adapter;
	ListView listView;
	List<JiaoCaiStudy> studyList = new ArrayList<JiaoCaiStudy>();
	Handler handler;
	int pageState = 0;

	/**
	 * State 1 shows the progress bar in place of the refresh button, and 2 swaps them back. Any
	 * other value leaves both unchanged.
	 */
	final void setLoadingState(int state) {
		switch (state) {
		case 1:
			progressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			break;
		case 2:
			progressBar.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	final void loadStudies() {
		// A new handler is assigned before the thread is started, replacing the one from any
		// earlier load.
		handler = new StudyHandler(this);
		setLoadingState(1);
		new StudyLoadThread(this).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaocai_study);
		progressBar = (ProgressBar) findViewById(R.id.frame_jiaocai_cat_progress);
		backButton = (Button) findViewById(R.id.frame_jiaocai_cat_back);
		backButton.setOnClickListener(new StudyBackListener(this));
		refreshButton = (Button) findViewById(R.id.frame_jiaocai_cat_refresh);
		refreshButton.setOnClickListener(new StudyRefreshListener(this));
		titleView = (TextView) findViewById(R.id.frame_jiaocai_cat_title);
		titleView.setText("我的学习任务");
		app = (AppContext)getApplication();
		adapter = new StudyListAdapter(this, studyList);
		listView = (ListView)findViewById(R.id.content_list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new StudyItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list every time the user returns from
		// another screen.
		loadStudies();
	}
}
