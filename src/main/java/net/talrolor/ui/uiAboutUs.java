/*
 * Static about-us screen: it loads the aboutus layout, sets the second-level title bar's text, and
 * closes through AboutUsCloseListener on the back button.
 */
package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.belsara.R;

/**
 * 关于我们
 */
public class uiAboutUs extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		((TextView) findViewById(R.id.frame_Second_title)).setText("关于我们");
		findViewById(R.id.frame_Second_back).setOnClickListener(new AboutUsCloseListener(this));
	}
}
