// Stand-in for the AMap location SDK (com.amap.api.location; a device's location, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
