/*
 * Collects a referrer number in tjrEdit. The submit and no-remind buttons are handled by their own
 * listener classes, which get this activity, while bindTjrHandler and noRemindHandler are built as
 * field initializers, so they exist before onCreate runs. The helpers reach the app context, edit
 * field and progress dialog through package-private fields.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.belsara.AppContext;
import net.belsara.R;

/**
 * 提交推荐人: binds the referrer's number, or asks never to be reminded again.
 */
public class uiBindTjr extends Activity implements View.OnClickListener {
	AppContext appContext;
	Button submitButton;
	Button backButton;
	EditText tjrEdit;
	ProgressDialog progressDialog;
	Handler bindTjrHandler = new BindTjrResultHandler(this);
	Handler noRemindHandler = new NoRemindResultHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_tjr);
		appContext = (AppContext) getApplication();
		((TextView) findViewById(R.id.frame_Second_title)).setText("提交推荐人");
		backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(this);
		tjrEdit = (EditText) findViewById(R.id.bind_tjr_tjr);
		submitButton = (Button) findViewById(R.id.bind_tjr_submit);
		submitButton.setOnClickListener(new BindTjrSubmitClickListener(this));
		findViewById(R.id.bind_tjr_noremind).setOnClickListener(new NoRemindClickListener(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
