/*
 * Shows a share screen with an editable text prefilled from the layout. The title-bar share button
 * is hidden, the back button closes the screen through ShareFinishListener, and the start button
 * hands off to ShareBeginClickListener. For a logged-in user, the text gets a note appended asking
 * friends to enter the user as referrer, followed by the user's TjNum.
 */
package net.talrolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.User;

public class uiShare extends BaseActivity {
	private AppContext app;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.share);
		app = (AppContext)getApplication();
		
		Button shareButton = (Button) findViewById(R.id.frame_Second_Share);
		shareButton.setVisibility(View.GONE);

		Button backButton = (Button) findViewById(R.id.frame_Second_back);
		backButton.setOnClickListener(new ShareFinishListener(this));
		
		TextView titleText = (TextView)findViewById(R.id.frame_Second_title);
		titleText.setText("");
		
		User user = app.getCurrentUser();
		// Without a current user, the layout's text is left as it is.
		if(user != null){
			EditText shareEdit = (EditText)findViewById(R.id.frame_share_text);
			shareEdit.setText(shareEdit.getText().toString() +",记得推荐人填上我哟,我的推荐号是 "+user.getTjNum());
		}
		
		Button beginShareButton = (Button) findViewById(R.id.frame_share_begin);
		beginShareButton.setOnClickListener(new ShareBeginClickListener(this));
		
		TextView config_hidden = (TextView) findViewById(R.id.config_hidden);
		// Requesting focus on this view keeps initial focus off the share text box.
		config_hidden.requestFocus();
	}
	
}
