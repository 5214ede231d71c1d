package net.talrolor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.belsara.R;

/**
 * 版权说明
 */
public class uiAllRight extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allright);
		((TextView) findViewById(R.id.frame_Second_title)).setText("版权说明");
		findViewById(R.id.frame_Second_back).setOnClickListener(new AllRightCloseListener(this));
	}
}
