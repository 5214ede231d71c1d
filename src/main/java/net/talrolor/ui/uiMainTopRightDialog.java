/*
 * Shows the main screen's top-right popup menu: a sign-in row plus feedback, unit-binding and Gdrj
 * rows, each handled by a listener that receives this activity. Settings are fetched without the
 * cache to decide whether the feedback row is visible, and any touch the rows do not consume
 * closes the popup.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.SettingInfo;

public class uiMainTopRightDialog extends Activity {
	private LinearLayout signLayout;
	SettingInfo settings = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
		
		signLayout = (LinearLayout) findViewById(R.id.llTodaySign);
		signLayout.setOnClickListener(new SignClickListener(this));
		
		// Defaults to a fresh SettingInfo so a failing fetch still leaves a non-null object.
		settings = new SettingInfo();
		boolean loadCache = false;
		try{
			settings = ((AppContext)getApplication()).getSettingInfo(loadCache);
		}catch(Exception ex){}
		
		findViewById(R.id.llTodaySignYjfk).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.llTodaySignDwbd).setOnClickListener(new UnitBindClickListener(this));
		findViewById(R.id.llTodaySignGdrj).setOnClickListener(new GdrjClickListener(this));
		
		try{
			// The row is hidden first, so any exception in the ad-setting check leaves the
			// feedback row hidden.
			findViewById(R.id.llTodaySignYjfk).setVisibility(View.GONE);
			if(settings != null && settings.getAdSetting().indexOf("") != -1){
				findViewById(R.id.llTodaySignYjfk).setVisibility(View.VISIBLE);
			}
		}catch(Exception ex){}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
