package net.talrolor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Timer;

import net.belsara.AppContext;
import net.belsara.R;

/**
 * 绑定手机: sends a code to the phone (with a countdown on the button) and binds the phone with that code.
 */
public class uiBindPhone extends Activity implements View.OnClickListener {
	AppContext appContext;
	Button submitButton;
	Button sendCodeButton;
	EditText phoneEdit;
	EditText codeEdit;
	ProgressDialog progressDialog;
	Timer countdownTimer;
	int countdownSeconds = 60;
	String countdownKey = "bindphonecountdown";
	Handler countdownHandler = new CodeTextHandler(this);
	Handler sendCodeHandler = new SendCodeResultHandler(this);
	Handler bindPhoneHandler = new BindPhoneResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone);
		appContext = (AppContext) getApplication();
		((TextView) findViewById(R.id.frame_Second_title)).setText("绑定手机");
		findViewById(R.id.frame_Second_back).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.bind_phone_phone);
		codeEdit = (EditText) findViewById(R.id.bind_phone_code);
		sendCodeButton = (Button) findViewById(R.id.bind_phone_sendcode);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		submitButton = (Button) findViewById(R.id.bind_phone_submit);
		submitButton.setOnClickListener(new BindPhoneSubmitClickListener(this));

		// A countdown still running from an earlier visit goes on for the phone the code was sent to.
		Serializable left = appContext.loadObject(countdownKey);
		if (left != null && (Integer) left > 0) {
			countdownSeconds = (Integer) left;
			phoneEdit.setText((String) appContext.loadObject("bindphone"));
			sendCodeButton.setEnabled(false);
			countdownTimer = new Timer();
			countdownTimer.schedule(new PhoneCountdownTask(this), 1000, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		// The saved count lets a reopened screen go on; this screen's timer stops with it.
		if (countdownTimer != null)
			countdownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
