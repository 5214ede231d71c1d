/*
 * Shows one information item whose title and HTML body arrive as intent extras; the body is
 * replaced by the first entry of a cached XML file when external storage holds one. For the "其他资料"
 * type, a one-second timer drives study tracking, and updateStudyTime adds a tick to this
 * session's record in the app's object cache and shows the running total. The lifecycle methods
 * set isPause and show toasts about the timer, and onDestroy cancels the timer.
 */
package net.talrolor.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AdView;
import cn.waps.MiniAdView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.Info;
import net.pelvedex.bean.InfoList;
import net.pelvedex.bean.JiaoCaiStudy;
import net.pelvedex.bean.JiaoCaiStudyList;
import net.pelvedex.bean.SettingInfo;
import net.belsara.common.DialogUtil;
import net.belsara.common.StringCodec;

public class uiInfoShow extends BaseActivity
{
    /**
     * Used by updateStudyTime to load and save the study list under a fixed cache key.
     */
    AppContext appContext;
    TextView titleView;
    private WebView contentView;
    private String infoId;
    private Button backButton;
    private TextView rightTitleView;
    private Button practiceButton;
    private String typeName = "";
    
    private View.OnClickListener backClickListener = new InfoShowBackClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.jiaocailearn_show);
     
       
        appContext = (AppContext) getApplication();
        
        Bundle extras = getIntent().getExtras();
        infoId = extras.getString("InfoID");
        // The body carried in the intent is decoded first, so the page still has content when no
        // cached file can be read.
        String html = StringCodec.decode(extras.getString("Content"), "");
        // A fresh random id for each activity instance keys this viewing session's study record,
        // so each opening of the screen builds up its own count.
        rndId =  UUID.randomUUID().toString();
       
        backButton = (Button) findViewById(R.id.frame_Second_back);
        rightTitleView = (TextView) findViewById(R.id.frame_Second_righttitle);
        rightTitleView.setOnClickListener(new BackToMainListener(this));
        
        backButton.setOnClickListener(backClickListener);
        
        LinearLayout miniLayout = (LinearLayout) findViewById(R.id.miniAdLinearLayout);
        // Any failure while reading settings or creating an ad falls into the empty catch, so the
        // screen still opens without an ad.
        try {
        	SettingInfo settingInfo = ((AppContext)getApplication()).getSettingInfo(false);
        	if (settingInfo.getAdSetting().indexOf("WpInfoMiniAd")!=-1)
        	{
        		// The mini ad is chosen when the cached ad setting contains WpInfoMiniAd and is
        		// started with the argument 30.
        		MiniAdView miniAdView = new MiniAdView(this, miniLayout);
				miniAdView.DisplayAd(30);
        	}
        	else if (settingInfo.getAdSetting().indexOf("")!=-1)
        	{
        		AdView adView = new AdView(this, miniLayout);
				adView.DisplayAd();
        	}
		} catch (Exception e) {
		} 
        
        // txtStudy is filled by updateStudyTime, and the study layout is hidden for every type
        // name except the one tested below.
        txtStudy = (TextView) findViewById(R.id.txtStudy);
        LinearLayout layoutStudy = (LinearLayout) findViewById(R.id.LinearLayoutStudy);
        TextView txtTitle = (TextView) findViewById(R.id.frame_Second_title);
		txtTitle.setText("");
        typeName = extras.getString("TypeName");
        // With no TypeName extra, the title stays blank, the study layout stays visible and no
        // timer is created, so mStudyTimer stays null.
        if (typeName!=null)
        {
        	 txtTitle.setText(typeName);
        	 if (!typeName.equalsIgnoreCase("其他资料")){
        		 layoutStudy.setVisibility(View.GONE);
         	 }
        	 else
        	 {
        		// The timer runs on a daemon thread, so it does not keep the process alive; the
        		// task first runs after one second and then every second.
        		mStudyTimer = new Timer(true);
 		        mStudyTimer.schedule(mStudyTimerTask, 1000, 1000);
        	 }
        }
       
        titleView = (TextView) findViewById(R.id.frame_jiaocailearn_show_title);
        contentView = (WebView) findViewById(R.id.frame_jiaocailearn_show_content);
        String title = extras.getString("Title");
        titleView.setText(Html.fromHtml(title));
    
        // The cache file name is built from the id, so InfoID 42 gives Info42.xml inside the
        // Tljxks/Info folder on external storage.
        String fileName = "Info" + infoId + ".xml";
        
        String savePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	savePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Tljxks/Info/";
        
        	File tf = new File(savePath);
        	
    		// Only an existing folder leads to a file path; a missing folder or unmounted storage
    		// leaves savePath null, and the intent body is used.
    		if (tf.exists()){
    			savePath += fileName;
    		}
    		else{
    			savePath = null;
    		}
        }
       
        if (savePath!=null){
      
    		// A missing or unparsable file throws into the empty catch and keeps the intent body;
    		// only the first parsed entry is used.
    		try{
    			
    			File xmlFile = new File(savePath); 
    			InfoList infoList = InfoList.parse(new FileInputStream(xmlFile));
    			if(infoList.getInfolist().size()>0){
    				
    				Info info = infoList.getInfolist().get(0);
    				html = StringCodec.decode(info.getBody(),"");
    			}
    		}
    		catch(Exception ex){
    			
    		}
        }
        // The HTML is loaded as inline UTF-8 data, and the built-in zoom controls are enabled just
        // below.
        contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		contentView.setWebViewClient(DialogUtil.getWebViewClient());
        WebSettings settings = contentView.getSettings();
        settings.setBuiltInZoomControls(true);
        
        practiceButton = (Button) findViewById(R.id.frame_practice_begin);
        // The practice button in this shared layout is hidden on this screen.
        practiceButton.setVisibility(View.GONE);
    }

   
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	final Handler handler = new VerifyCodeHandler(this);	  
  	
	TextView txtStudy;
	Timer mStudyTimer;
	TimerTask mStudyTimerTask = new VerifyTimerTask(this);
	boolean isPause = false;
	String rndId = "";
	String verifyCode = "";
	
	// Adds one tick to this session's study record, saves it and shows the total
	static void updateStudyTime(uiInfoShow show) {
		boolean found = false;
		int learnTime = 0;
		// The list is reloaded from the cache on every tick; null means nothing has been saved
		// yet, and the else branch builds a new list holding one record.
		JiaoCaiStudyList studyList = (JiaoCaiStudyList) show.appContext.loadObject("jiaocaistudylistlognew");
		if (studyList != null) {
			for (JiaoCaiStudy study : studyList.getJiaoCaiStudylist()) {
				// Records from other sessions stay untouched; only the record whose RndID matches
				// this session's id is updated.
				if (!study.getRndID().equalsIgnoreCase(show.rndId)) {
					continue;
				}
				// The plain count and the encoded key count both advance by one, so 5 becomes 6; a
				// non-numeric stored value would make parseInt throw.
				study.setHadLearnTime(String.valueOf(Integer.parseInt(study.getHadLearnTime()) + 1));
				learnTime = Integer.valueOf(study.getHadLearnTime());
				int keyTime = Integer.parseInt(StringCodec.decode(study.getHadLearnTimeKey(), show.rndId)) + 1;
				study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(keyTime), show.rndId));
				found = true;
				break;
			}
			// On this session's first tick, a new record starts at 1, is labelled with the shown
			// title and type code OtherPhone, and is appended to the existing list.
			if (!found) {
				JiaoCaiStudy study = new JiaoCaiStudy();
				study.setHadLearnTime(String.valueOf(1));
				study.setRndIDKey(StringCodec.encode(show.rndId, ""));
				study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(1), show.rndId));
				study.setRndID(show.rndId);
				study.setTypeCode("OtherPhone");
				study.setJiaoCaiPath(show.titleView.getText().toString());
				studyList.getJiaoCaiStudylist().add(study);
				learnTime = Integer.valueOf(study.getHadLearnTime());
			}
		} else {
			JiaoCaiStudy study = new JiaoCaiStudy();
			study.setHadLearnTime(String.valueOf(1));
			study.setRndIDKey(StringCodec.encode(show.rndId, ""));
			study.setHadLearnTimeKey(StringCodec.encode(String.valueOf(1), show.rndId));
			study.setTypeCode("OtherPhone");
			study.setRndID(show.rndId);
			study.setJiaoCaiPath(show.titleView.getText().toString());
			studyList = new JiaoCaiStudyList();
			studyList.getJiaoCaiStudylist().add(study);
			learnTime = Integer.valueOf(study.getHadLearnTime());
		}
		// The whole list is saved back on every tick, so the progress outlasts the activity.
		studyList.setCacheKey("jiaocaistudylistlognew");
		show.appContext.saveObject(studyList, "jiaocaistudylistlognew");
		
		String studyText;
		// Under a minute the raw tick count is shown, for example 45; from 60 on, the minutes come
		// first, so 120 gives 2, and leftover seconds are appended only when they are non-zero.
		if (learnTime / 60 <= 0) {
			studyText = String.valueOf(learnTime);
		} else {
			studyText = String.valueOf(learnTime / 60) + "";
			if (learnTime % 60 > 0) {
				studyText += String.valueOf(learnTime % 60) + "";
			}
		}
		show.txtStudy.setText("" + studyText);
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		isPause  = true;
		if (mStudyTimer!=null)
		{
			// The toast appears only when a study timer exists; the timer is not cancelled here,
			// only isPause changes.
			Toast.makeText(this, "退到后台,学习计时停止", 3000).show();
			
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		isPause  = false;
		if (mStudyTimer!=null)
		{
			Toast.makeText(this, "学习计时继续", 3000).show();
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the daemon timer from firing after the activity is gone; mStudyTimer is
		// null when no timer was started.
		if (mStudyTimer != null)
			mStudyTimer.cancel();
	}
}
