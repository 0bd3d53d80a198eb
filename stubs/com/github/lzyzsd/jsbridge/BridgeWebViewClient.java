// Replacement for JsBridge (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * The WebViewClient the app subclasses for its BridgeWebView; it calls super from shouldOverrideUrlLoading,
 * onPageStarted and onPageFinished, which keep WebViewClient's behaviour (the page's calls reach the
 * handlers through BridgeWebView's JavaScript interface, not through URLs).
 */
public class BridgeWebViewClient extends WebViewClient {

    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
