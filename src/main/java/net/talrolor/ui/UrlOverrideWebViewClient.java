/*
 * WebViewClient that keeps link navigation inside the same WebView.
 */
package net.talrolor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideWebViewClient extends WebViewClient
{
    UrlOverrideWebViewClient(uiWebShow context)
    {
        owner = context;
    }

    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true keeps the system from passing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }

    final uiWebShow owner;
}
