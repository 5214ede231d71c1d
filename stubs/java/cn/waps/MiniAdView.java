// Stand-in for the WAPS ad SDK's cn.waps.MiniAdView (small text ad): keeps the members the app calls; shows no ad.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class MiniAdView {

	public MiniAdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
	}
}
