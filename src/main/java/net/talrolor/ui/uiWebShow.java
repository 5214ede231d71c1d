/*
 * Loads the "url" extra into a WebView with UrlOverrideWebViewClient as its client; the close
 * button is handled by WebShowCloseListener.
 */
package net.talrolor.ui;

import android.os.Bundle;
import android.webkit.WebView;

import net.belsara.R;

/**
 * A web page (extra "url"); links open in the same view.
 */
public class uiWebShow extends BaseActivity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_show);
		findViewById(R.id.web_show_close).setOnClickListener(new WebShowCloseListener(this));
		webView = (WebView) findViewById(R.id.web_show_web);
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
