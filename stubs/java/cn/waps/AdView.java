// Stand-in for the WAPS ad SDK's cn.waps.AdView (banner ad): keeps the members the app calls; shows no ad.
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {

	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd() {
	}
}
