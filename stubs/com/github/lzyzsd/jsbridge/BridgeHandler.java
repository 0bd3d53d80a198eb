// Replacement for JsBridge (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

/** A handler for the page's calls of one name: BridgeWebView.registerHandler(name) { data, function -> }. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
