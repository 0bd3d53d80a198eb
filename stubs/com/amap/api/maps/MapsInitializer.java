// Stand-in for the AMap 3D map SDK (com.amap.api.maps; a renderer with native code, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.maps;

import android.content.Context;

/** Records the privacy flags the app hands to the map SDK. */
public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** The stand-in's own readings of the recorded flags (for tests). */
    public static boolean isPrivacyShown() {
        return privacyShown;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
