// Stand-in for the SlidingMenu library's SlidingFragmentActivity (jeremyfeinstein): a plain Activity with
// the members the app calls; it shows no sliding menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;

public class SlidingFragmentActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** The library's set-up of the menu behind the content; the stand-in has none. */
	public void a() {
	}
}
