/*
 * Shows the sign-in reward dialog as its own activity. onCreate wires the exit area, the claim
 * button and the share button to listener classes. It then shows a cancelable loading dialog and
 * starts SignDataThread, whose results go to a SignDataHandler. That one handler object is stored
 * in both handler and loadHandler, so load and claim replies are handled in the same place. Any
 * touch that reaches the activity itself closes it.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.belsara.AppContext;
import net.belsara.R;

/*****************************************
    * @ClassName: uiSignDialog
    * @Description: 签到领取
 */
public class uiSignDialog extends Activity{
	Button receiveButton;
	private LinearLayout exitLayout;
	AppContext appContext;
	Handler handler;
	Handler loadHandler;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_dialog);
        appContext = (AppContext) getApplication();
		exitLayout = (LinearLayout) this.findViewById(R.id.exit_layout);
		exitLayout.setOnClickListener(new OutsideTipClickListener(this));
        receiveButton= ((Button) findViewById(R.id.daylogin_get));
        receiveButton.setOnClickListener(new ReceiveClickListener(this));
        ((Button) findViewById(R.id.daylogin_tjr1rightbtn)).setOnClickListener(new SignShareClickListener(this));
        handler = new SignDataHandler(this);
        // The claim's reply is the refreshed sign-in text.
        loadHandler = handler;
        // The dialog is indeterminate and cancelable, so back can dismiss it while SignDataThread
        // keeps running.
        progressDialog = ProgressDialog.show(this, null, "正在加载...", true,
        		true);
        SignDataThread signDataThread = new SignDataThread(this);
        signDataThread.start();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	/**
	 * Both exit methods just finish the activity.
	 */
	public void exitbutton0(View v) {
		finish();
	}

	public void exitbutton1(View v) {
		finish();
	}
}
