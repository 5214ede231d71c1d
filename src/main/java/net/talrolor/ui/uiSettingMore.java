/*
 * Shows the More/settings menu. It is a column of buttons, each wired to its own listener that
 * receives this activity, plus a back key that opens an exit dialog instead of closing the screen.
 * Settings are fetched without the cache. They decide whether btnMoreApp, btnMoreTuanGou and
 * btnUserFk are shown; each of these is hidden first and made visible only when its ad-setting
 * check passes. deleteRecursive removes a file tree depth-first.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.io.File;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.SettingInfo;
import net.belsara.common.DialogUtil;

public class uiSettingMore extends Activity {
	public SettingInfo settings;
	AppContext app;

	/**
	 * Deletes children before their directory, because File.delete fails on a non-empty directory.
	 * For example, with a/b/c.txt it removes c.txt, then b, then a. The first failure returns
	 * false at once and leaves the remaining entries in place; a plain file is simply deleted.
	 */
	final boolean deleteRecursive(File dir) {
		if (dir.isDirectory()) {
			for (String s : dir.list()) {
				if (!deleteRecursive(new File(dir, s))) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_more);
		app = (AppContext)getApplication();

		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(
			new MoreItemClickListener(this)
		);
		
        Button btnMoreApp = (Button) findViewById(R.id.btnMoreApp);
        btnMoreApp.setOnClickListener(new OffersClickListener(this));
        // The default object is kept if getSettingInfo throws, and the null checks below cover a
        // null return.
        settings = new SettingInfo();
		boolean loadCache = false;
		try{
			settings = ((AppContext)getApplication()).getSettingInfo(loadCache);
		}catch(Exception ex){}
		// Hidden first so the button appears only when the ad-setting check passes; the two
		// buttons below follow the same pattern.
		btnMoreApp.setVisibility(View.GONE);
		if(settings != null && settings.getAdSetting().indexOf("") != -1){
			btnMoreApp.setVisibility(View.VISIBLE);
		}
        
        Button btnMoreTuanGou = (Button) findViewById(R.id.btnMoreTuanGou);
        btnMoreTuanGou.setOnClickListener(new TuanOffersClickListener(this));
        
		btnMoreTuanGou.setVisibility(View.GONE);
		if(settings != null && settings.getAdSetting().indexOf("") != -1){
			btnMoreTuanGou.setVisibility(View.VISIBLE);
		}
		
        Button btnUserFk = (Button) findViewById(R.id.btnUserFk);
        btnUserFk.setOnClickListener(new ForumClickListener(this));
        btnUserFk.setVisibility(View.GONE);
			if(settings != null && settings.getAdSetting().indexOf("") != -1){
				btnUserFk.setVisibility(View.VISIBLE);
			}

        Button btnWeiBo = (Button) findViewById(R.id.btnWeiBo);
        btnWeiBo.setOnClickListener(new WeiboClickListener(this));

        Button btnAllRight = (Button) findViewById(R.id.btnAllRight);
        btnAllRight.setOnClickListener(new OpenAllRightListener(this));
		
		Button btnAboutUs = (Button) findViewById(R.id.btnAboutUs);
		btnAboutUs.setOnClickListener(new OpenAboutListener(this));

		Button btnSystemConfig = (Button) findViewById(R.id.btnSystemConfig);
        btnSystemConfig.setOnClickListener(new OpenSystemConfigListener(this));

        Button btnUnitBind = (Button) findViewById(R.id.btnUnitBind);
        btnUnitBind.setOnClickListener(new OpenUnitBindListener(this));

		Button buttonMoreCheckUpdate = (Button) findViewById(R.id.buttonMoreCheckUpdate);
		buttonMoreCheckUpdate.setOnClickListener(
			new CheckUpdateClickListener(this)
		);

		Button _btnExit = (Button) findViewById(R.id.btnMoreExit);
		_btnExit.setOnClickListener(
			new ExitClickListener(this)
		);


		Button btnClearData = (Button) findViewById(R.id.btnResetSystem);
        btnClearData.setOnClickListener(new ClearDataClickListener(this));


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and replaced by DialogUtil's exit dialog, so this
		// screen is not simply closed. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtil.showExitDialog(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
 
}
