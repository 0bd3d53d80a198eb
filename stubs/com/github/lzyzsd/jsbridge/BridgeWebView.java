// Replacement for JsBridge (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that hands the page's calls to the handlers registered by name. The page calls
 * {@code window.bridge.handle(name, data)} (a JavaScript interface); the handler registered for that name,
 * or the default handler when none is, runs on the main thread with the data. Handlers' answers
 * (CallBackFunction.onCallBack) are not sent back to the page: the app's handlers give none.
 */
public class BridgeWebView extends WebView {

    /** The name under which the page finds the bridge: window.bridge. */
    public static final String INTERFACE_NAME = "bridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** The page's call: runs the handler registered for the name (else the default one) on the main thread. */
    @JavascriptInterface
    public void handle(final String name, final String data) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                        }
                    });
                }
            }
        });
    }
}
