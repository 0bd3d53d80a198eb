// Replacement for JsBridge (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

/** The answer a handler may give to the page's call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
