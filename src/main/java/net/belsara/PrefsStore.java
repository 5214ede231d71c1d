/*
 * Wraps the app_config SharedPreferences file with string get, set and remove, a bulk save of
 * UserProperties, and a snapshot of all entries. Writes go through apply, so they are queued
 * asynchronously and no failure is reported.
 */
package net.belsara;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class PrefsStore {

	public static final String DEFAULT_SAVE_IMAGE_PATH =
			Environment.getExternalStorageDirectory() + "/Tljxks/Image/";

	private static PrefsStore instance;
	private final Context context;
	private final SharedPreferences prefs;

	private PrefsStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	/** One store per application; a new application (as in each test) gets a new one. */
	public static synchronized PrefsStore getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Comparing against the application context rebuilds the store when a different
		// application object arrives, while any context of the same application reuses it.
		if (instance == null || instance.context != app) {
			instance = new PrefsStore(app);
		}
		return instance;
	}

	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void set(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * All keys are removed in a single edit, so they disappear together; called with no keys, it
	 * applies an empty edit.
	 */
	public void remove(String... keys) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.apply();
	}

	public void saveProperties(UserProperties properties) {
		SharedPreferences.Editor editor = prefs.edit();
		// stringPropertyNames lists only entries whose key and value are both Strings, so any
		// other entry is not saved.
		for (String key : properties.stringPropertyNames()) {
			editor.putString(key, properties.getProperty(key));
		}
		editor.apply();
	}

	public Map<String, ?> getAll() {
		// Copied so callers can change the returned map without touching the preferences.
		return new HashMap<String, Object>(prefs.getAll());
	}
}
