/*
 * Keeps link navigation inside the same WebView. It loads each requested URL itself and returns
 * true, so the system does not hand the link elsewhere.
 */
package net.talrolor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlWebViewClient extends WebViewClient {
	final uiBBSShow owner;
	
	LoadUrlWebViewClient(uiBBSShow owner){
		this.owner=owner;
	}
	
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
	
    public final void onPageFinished(WebView view, String url) {   
        super.onPageFinished(view, url);
    } 
}
