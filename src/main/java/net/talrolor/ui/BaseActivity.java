package net.talrolor.ui;

import android.app.Activity;

/**
 * The common base of the app's screens.
 */
public class BaseActivity extends Activity {
}
