/*
 * Once registered for activity lifecycle callbacks, the single instance adds each activity when it
 * is created and drops it when it is destroyed. Its list therefore holds the activities created
 * and not yet destroyed, and exitApp finishes each of them.
 */
package net.belsara;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities so that exitApp can close them all (the process stays).
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static void exitApp(Context context) {
		// Loops over a copy so that onActivityDestroyed removing entries from the live list cannot
		// disturb the iteration; the context argument is not used.
		for (Activity activity : new ArrayList<Activity>(getInstance().activities)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
