/*
 * Builds the profile screen: three text fields, a head image whose clicks go to
 * ToggleVisibilityClickListener, and a grid of six built-in portraits handled by
 * HeadPortraitItemClickListener. A refresh is posted to the head image through
 * InfoRefreshRunnable; saveUserInfo shows a progress dialog and hands the save to
 * SaveUserInfoThread with a UserInfoResultHandler.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.belsara.AppContext;
import net.belsara.R;
import net.pelvedex.bean.User;

/**
 * 我的资料: unit, nickname, gender and portrait; choosing a portrait saves the profile.
 */
public class uiUserInfo extends Activity {
	AppContext appContext;
	ImageView headImage;
	/**
	 * Drawable name of the shown portrait; stays "" until a user's header names an existing
	 * drawable.
	 */
	String headerUrl = "";
	EditText unitText;
	EditText nicknameText;
	EditText genderText;
	View expandPanel;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		appContext = (AppContext) getApplication();
		((TextView) findViewById(R.id.frame_Second_title)).setText("我的资料");
		findViewById(R.id.frame_Second_back).setOnClickListener(new CloseClickListener(this));
		unitText = (EditText) findViewById(R.id.user_info_unit);
		nicknameText = (EditText) findViewById(R.id.user_info_nickname);
		genderText = (EditText) findViewById(R.id.user_info_gender);
		headImage = (ImageView) findViewById(R.id.user_info_head);
		headImage.setOnClickListener(new ToggleVisibilityClickListener(this));

		List<Map<String, Object>> portraits = new ArrayList<Map<String, Object>>();
		// Portraits are looked up by name, headportrait0 to headportrait5; a name with no drawable
		// puts id 0 into the map.
		for (int i = 0; i < 6; i++) {
			portraits.add(Collections.<String, Object>singletonMap("image", getResources().getIdentifier("headportrait" + i, "drawable", getPackageName())));
		}
		GridView portraitGrid = (GridView) findViewById(R.id.user_info_portraits);
		portraitGrid.setAdapter(new SimpleAdapter(this, portraits, R.layout.user_info_portrait, new String[] {"image"}, new int[] {R.id.user_info_portrait}));
		portraitGrid.setOnItemClickListener(new HeadPortraitItemClickListener(this));
		expandPanel = portraitGrid;
		// post() defers the runnable until the main thread's queue runs it, after onCreate has
		// returned.
		headImage.post(new InfoRefreshRunnable(this));
	}

	/** Shows the current user's profile. */
	void updateUserViews() {
		User user = appContext.getCurrentUser();
		if (user == null) {
			return;
		}
		unitText.setText(user.getUnit());
		nicknameText.setText(user.getFullName());
		genderText.setText(user.getSex());
		// The header string is a drawable name: "headportrait3" resolves to that portrait's id,
		// while null or an unknown name gives 0 and leaves the old image and headerUrl.
		int portrait = user.getHeaderUrl() == null ? 0 : getResources().getIdentifier(user.getHeaderUrl(), "drawable", getPackageName());
		if (portrait != 0) {
			headerUrl = user.getHeaderUrl();
			headImage.setImageResource(portrait);
		}
	}

	/** Saves the profile on the server. */
	static void saveUserInfo(uiUserInfo owner) {
		// The dialog is indeterminate and cancelable, the last two arguments being true.
		owner.progressDialog = ProgressDialog.show(owner, null, "", true, true);
		new SaveUserInfoThread(owner, owner.appContext, new UserInfoResultHandler(owner, owner.appContext)).start();
	}
}
