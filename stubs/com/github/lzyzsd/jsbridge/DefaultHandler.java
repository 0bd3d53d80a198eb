// Replacement for JsBridge (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

/** The handler for calls whose name no handler is registered for: it takes the call and does nothing with it. */
public class DefaultHandler implements BridgeHandler {
    /**
     * JsBridge's own DefaultHandler answers the call through function; this one never calls
     * function.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
