/*
 * Sliding-menu activity that shows the aboutus layout and then calls a() once the content is set.
 */
package net.talrolor.ui;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import net.belsara.R;

public class uiTest extends SlidingFragmentActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		a();
	}
}
