/*
 * Lets the user bind the app to a unit account and pick the value of the shared server host. The
 * segmented control writes the static AppContext.serverHost. onCreate first checks the segment
 * that matches the current host, then registers this activity as the control's listener. When a
 * user is already logged in, the form is filled from that user, locked, and the button relabelled
 * for unbinding. UnitBindButtonListener handles the button press.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.User;
import net.pelvedex.widget.SegmentedRadioGroup;

public class uiSettingUnitBind extends Activity implements RadioGroup.OnCheckedChangeListener {
	AppContext app;
	EditText unitCodeEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText mobileEdit;
	EditText referrerEdit;
	Button bindButton;
	ProgressDialog progressDialog;
	private TextView titleView;
	SegmentedRadioGroup segmentGroup;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One toast is created up front and shown only for the two known segment IDs.
		Toast toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);//创建消息框

		// Only the segmented group is handled; changes from any other group are ignored.
		if (group == segmentGroup) {
			if (checkedId == R.id.button_one) {
				toast.setText("");
				toast.show();
				// serverHost is static, so the new value is seen by every part of the app that
				// reads it.
				AppContext.serverHost = "";
			} else if (checkedId == R.id.button_two) {
				toast.setText("");
				toast.show();
				AppContext.serverHost = "";
			}
		}

	}
	  
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.setting_unit_bind);
		
		app = (AppContext)getApplication();
		 
		segmentGroup = (SegmentedRadioGroup) findViewById(R.id.segment_text);

		if (!AppContext.serverHost.equalsIgnoreCase("")&&!AppContext.serverHost.contains(""))
		{
			// Segment index 1 or 0 is checked to match the current host.
			RadioButton publicBtn = (RadioButton) segmentGroup.getChildAt(1);
			publicBtn.setChecked(true);
		}
		else
		{
			RadioButton businessBtn = (RadioButton) segmentGroup.getChildAt(0);
			businessBtn.setChecked(true);
		}
		// Registered only after the initial check, so the programmatic selection above fires no
		// toast and does not overwrite serverHost.
		segmentGroup.setOnCheckedChangeListener(this);

		Button backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new UnitBindFinishListener(this));
		
		TextView titleText = (TextView)findViewById(R.id.frame_Second_title);
		titleText.setText("");
		
		unitCodeEdit = (EditText)findViewById(R.id.setting_unit_bind_unitcode);
		usernameEdit = (EditText)findViewById(R.id.setting_unit_bind_username);
		passwordEdit = (EditText)findViewById(R.id.setting_unit_bind_password);
		mobileEdit = (EditText)findViewById(R.id.setting_unit_bind_mobile);
		referrerEdit = (EditText)findViewById(R.id.setting_unit_bind_tjr);
		bindButton = (Button)findViewById(R.id.setting_unit_bind_startbind);
				
		bindButton.setText("");
		
		User user = app.getCurrentUser();
		
		// A non-empty user name marks an existing binding. The fields then show the stored values
		// and are disabled so they cannot be edited, and the button is relabelled to remove the
		// unit binding.
		if(user != null && user.getUserName() !=null && !user.getUserName().equalsIgnoreCase("")){ 
			unitCodeEdit.setText(user.getSettingsID()+"");
			usernameEdit.setText(user.getUserName());
			passwordEdit.setText(user.getPassword());
			mobileEdit.setText(user.getPhone());
			referrerEdit.setText(user.getTjr());
			bindButton.setText("解除单位绑定");
			unitCodeEdit.setEnabled(false);
			usernameEdit.setEnabled(false);
			passwordEdit.setEnabled(false);
			mobileEdit.setEnabled(false);
			referrerEdit.setEnabled(false);
		}
		
		titleView = (TextView) findViewById(R.id.frame_Second_title);
		titleView.setText("");
		
		bindButton.setOnClickListener(new UnitBindButtonListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
