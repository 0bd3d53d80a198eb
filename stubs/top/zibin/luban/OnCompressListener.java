// Replacement for Luban (top.zibin.luban; not served by any registry): the members this app calls, written from its callers.
package top.zibin.luban;

import java.io.File;

/** Told on the main thread when a compression starts, and its file or its failure. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
