/*
 * Stand-in for the AMap location SDK (com.amap.api.location; a device's location, not rebuilt): the members this
 * app calls, written from its callers. startLocation() answers once, on the main thread after the call, from the
 * system property "amap.location" = "lat,lng,province,city,district" (e.g. "45.7606,126.6265,黑龙江省,哈尔滨市,南岗区").
 * When it is unset or unreadable the answer is error code 12 (no location), as on a device that cannot locate.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The error code answered when there is no location setting. */
    static final int ERROR_NO_LOCATION = 12;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    /**
     * Kept but never read: this stub answers once per startLocation, where the SDK goes on
     * locating unless once-location is set.
     */
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("amap");
        String setting = System.getProperty("amap.location");
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setProvince(parts.length > 2 ? parts[2].trim() : "");
            location.setCity(parts.length > 3 ? parts[3].trim() : "");
            location.setDistrict(parts.length > 4 ? parts[4].trim() : "");
        } catch (RuntimeException e) {
            location = new AMapLocation("amap");
            location.setErrorCode(ERROR_NO_LOCATION);
            location.setErrorInfo("no location: system property amap.location is not set");
        }
        return location;
    }
}
