// Stand-in for the WAPS ad SDK's cn.waps.AppConnect: keeps the members the app calls; opens no offer wall.
package cn.waps;

import android.content.Context;

public class AppConnect {
	private static final AppConnect INSTANCE = new AppConnect();

	public static AppConnect getInstance(Context context) {
		return INSTANCE;
	}

	public void showOffers(Context context) {
	}

	public void showTuanOffers(Context context) {
	}
}
