/*
 * Shows one textbook content item in a WebView and tracks how long the user studies it. onCreate
 * reads the content, study and root IDs from the intent extras, looks up a missing root ID in the
 * local content table, creates a random per-screen session key, sets up ads and the title bar,
 * then opens a loading dialog and starts ContentLoadThread, which is handed loadHandler to report
 * back through. addStudyTime updates two objects kept through AppContext's loadObject/saveObject,
 * the cached study list and a session log, and rewrites the progress text. The lifecycle callbacks
 * only toggle paused and check whether timer has been assigned.
 */
package net.talrolor.ui;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AdView;
import cn.waps.MiniAdView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.JiaoCaiContent;
import net.pelvedex.bean.JiaoCaiContentDao;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.SettingInfo;
import net.belsara.common.StringCodec;

public class uiJiaoCaiShow extends BaseActivity {
	AppContext app;
	private TextView titleView;
	private Button backButton;
	private TextView rightTitleView;
	TextView timeText;
	TextView contentTitleView;
	WebView contentWebView;
	Button practiceButton;
	ProgressDialog loadingDialog;
	private Handler loadHandler; 

	String contentKey;
	String rootId = "";
	String studyId = "";
	/**
	 * Per-screen session key, set to a fresh UUID in onCreate; addStudyTime matches log entries on
	 * it and uses it as the key when encoding the stored time counters.
	 */
	String rndId = "";
	String extraText = "";
	/**
	 * Starts as an empty placeholder and is replaced by the matching cached study inside
	 * addStudyTime.
	 */
	JiaoCaiStudy study = new JiaoCaiStudy();
	JiaoCaiContent content;
	Timer timer;
	
	boolean paused = false;
	private View.OnClickListener backClickListener = new ShowCloseClickListener(this);

	/**
	 * Splits a second count into whole minutes and leftover seconds. For example, 125 gives 2 and
	 * then 5, and 120 gives only 2 because a zero remainder is skipped. A value under a minute,
	 * such as 45, gives just 45.
	 */
	static String formatTime(int seconds) {
		String time = "";
		if (seconds / 60 > 0) {
			time += String.valueOf(seconds / 60) + "";
			if (seconds % 60 > 0) {
				time += String.valueOf(seconds % 60) + "";
			}
		} else {
			time += String.valueOf(seconds);
		}
		return time;
	}

	// Counts study time for the current study in the cached study list and in the session log.
	static void addStudyTime(uiJiaoCaiShow show, int seconds) {
		// Returns without touching the screen or either cache when no study list has been cached.
		JiaoCaiStudyList list = (JiaoCaiStudyList) show.app.loadObject("jiaocaistudylist");
		if (list == null) {
			return;
		}
		for (JiaoCaiStudy study : list.getJiaoCaiStudylist()) {
			if (!study.getId().equalsIgnoreCase(show.studyId)) {
				continue;
			}
			show.study = study;
			// With no time to add, the entry is only remembered as show.study and the scan goes
			// on, so the progress text is still refreshed and the list re-saved below.
			if (seconds <= 0) {
				continue;
			}
			// The cached total is stored as a string and grows by one per call, whatever seconds
			// holds.
			study.setHadLearnTime(String.valueOf(Integer.parseInt(study.getHadLearnTime()) + 1));
			show.study = study;
			JiaoCaiStudyList logList = (JiaoCaiStudyList) show.app.loadObject("jiaocaistudylistlognew");
			if (logList != null) {
				boolean found = false;
				for (JiaoCaiStudy logStudy : logList.getJiaoCaiStudylist()) {
					// A log entry belongs to this screen session only if its RndID matches rndId.
					if (!logStudy.getRndID().equalsIgnoreCase(show.rndId)) {
						continue;
					}
					logStudy.setHadLearnTime(String.valueOf(Integer.parseInt(logStudy.getHadLearnTime()) + 1));
					// The encoded counter is decoded with rndId as key, incremented and re-encoded
					// with the same key, so it rises by one together with the plain HadLearnTime.
					int keyTime = Integer.parseInt(StringCodec.decode(logStudy.getHadLearnTimeKey(), show.rndId)) + 1;
					logStudy.setHadLearnTimeKey(StringCodec.encode(String.valueOf(keyTime), show.rndId));
					found = true;
					break;
				}
				if (!found) {
					// First update of this session: the log gets a copy of the study carrying the
					// session key and the given seconds, stored both plain and encoded.
					JiaoCaiStudy logStudy = study.clone();
					logStudy.setHadLearnTime(String.valueOf(seconds));
					logStudy.setRndID(show.rndId);
					logStudy.setRndIDKey(StringCodec.encode(show.rndId, ""));
					logStudy.setHadLearnTimeKey(StringCodec.encode(String.valueOf(seconds), show.rndId));
					logStudy.setTypeCode("");
					logList.getJiaoCaiStudylist().add(logStudy);
				}
			} else {
				// No log cached yet: a new log list is started with the same kind of copied entry.
				JiaoCaiStudy logStudy = study.clone();
				logStudy.setHadLearnTime(String.valueOf(seconds));
				logStudy.setRndIDKey(StringCodec.encode(show.rndId, ""));
				logStudy.setHadLearnTimeKey(StringCodec.encode(String.valueOf(seconds), show.rndId));
				logStudy.setTypeCode("");
				logStudy.setRndID(show.rndId);
				logList = new JiaoCaiStudyList();
				logList.getJiaoCaiStudylist().add(logStudy);
			}
			// The cache key is set on the object as well as passed to saveObject.
			logList.setCacheKey("jiaocaistudylistlognew");
			show.app.saveObject(logList, "jiaocaistudylistlognew");
			break;
		}
		// Caps the total at the required time. For example, had 121 against should 120 is stored
		// back as exactly 120 before the text is written.
		if (Integer.parseInt(show.study.getHadLearnTime()) >= Integer.parseInt(show.study.getShouldLearnTime())) {
			show.study.setHadLearnTime(show.study.getShouldLearnTime());
			show.timeText.setText("" + formatTime(Integer.parseInt(show.study.getShouldLearnTime()))
					+ "" + formatTime(Integer.parseInt(show.study.getHadLearnTime()))
					+ "");
		} else {
			show.timeText.setText("" + formatTime(Integer.parseInt(show.study.getShouldLearnTime()))
					+ "" + formatTime(Integer.parseInt(show.study.getHadLearnTime())));
		}
		// The main list is re-saved on every call that gets this far, even when no entry matched.
		list.setCacheKey("jiaocaistudylist");
		show.app.saveObject(list, "jiaocaistudylist");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiaocailearn_show);
		app = (AppContext)getApplication();
		Bundle bundle = getIntent().getExtras();
		contentKey = bundle.getString("JiaoCaiID");
		studyId = bundle.getString("StudyID");
		// The read state is cleared only when a non-empty study ID was passed.
		if (studyId != null && !studyId.equalsIgnoreCase("")) {
			app.clearReadState(studyId);
		}
		rootId = bundle.getString("RootID");
		// Without a RootID extra, the root is read from My_JiaoCai_Content by content ID. Single
		// quotes are doubled so the ID stays inside the SQL literal. If no row is found, rootId
		// keeps the null or empty value it had.
		if(rootId == null || rootId.equalsIgnoreCase("")){
			JiaoCaiContentDao dao = new JiaoCaiContentDao(getApplicationContext());
	    	Cursor cur = dao.query("Select RootID From My_JiaoCai_Content where ID='" + String.valueOf(contentKey).replace("'", "''") + "' ");
	    	if(cur.moveToFirst()){
	    		rootId = cur.getString(0);
	    	}
	    	// The cursor and DAO are closed right after the single read.
	    	cur.close();
	    	dao.close();
		}
		// A new UUID is made each time the screen is created, so each visit logs its time under
		// its own entry.
		rndId = UUID.randomUUID().toString();
		LinearLayout miniAdLinearLayout = (LinearLayout)findViewById(R.id.miniAdLinearLayout);
		// Any exception during ad setup is swallowed so the content still loads. An ad setting
		// containing WpShowMiniAd selects the mini ad view.
		try{
			SettingInfo settings = ((AppContext)getApplication()).getSettingInfo(false);
			if (settings.getAdSetting().indexOf("WpShowMiniAd") != -1) {
				MiniAdView adView = new MiniAdView(this,miniAdLinearLayout);
				adView.DisplayAd(30);
			}else if (settings.getAdSetting().indexOf("") != -1) {
				AdView adView = new AdView(this,miniAdLinearLayout);
				adView.DisplayAd();
			}
		}catch(Exception e){
		}
		
		backButton = (Button) findViewById(R.id.frame_Second_back);
		rightTitleView = (TextView) findViewById(R.id.frame_Second_righttitle);
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setText("");
		rightTitleView.setOnClickListener(new ShowRightClickListener(this));
		backButton.setOnClickListener(backClickListener);
		titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText("");
		contentTitleView = (TextView) findViewById(R.id.frame_jiaocailearn_show_title);
		contentWebView = (WebView) findViewById(R.id.frame_jiaocailearn_show_content);
		
		practiceButton = (Button) findViewById(R.id.frame_practice_begin);
		practiceButton.setVisibility(View.GONE);
		// The handler is created before the thread starts so the thread gets a usable reference.
		// The last argument of ProgressDialog.show makes the dialog cancelable.
		loadHandler = new ContentLoadHandler(this);
		loadingDialog = ProgressDialog.show(this, null, "正在加载内容...", true, true);
		new ContentLoadThread(this, loadHandler).start();
	}

	/**
	 * Field initializers run when the activity is constructed, so this handler and the timer task
	 * exist before onCreate, and each activity instance gets its own pair bound to it.
	 */
	final Handler refreshHandler = new StudyTimerHandler(this);
	
	TimerTask  timerTask = new StudyTimerTask(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override 
	protected void onPause() {
		super.onPause();
		// Only sets paused and tells the user timing has stopped; the Timer itself is not
		// cancelled here. The toast appears only once a Timer has been assigned.
		paused = true;
		if (timer != null) {
			Toast.makeText(this, "退到后台,学习计时停止", 3000).show();
		}
	} 
	
	@Override 
	protected void onResume() {
		super.onResume();
		// Clears paused again; as in onPause, the toast appears only when a Timer exists.
		paused = false;
		if (timer != null) {
			Toast.makeText(this, "学习计时继续", 3000).show();
		}
	}

}
