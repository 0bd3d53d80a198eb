// Stand-in for the AMap 3D map SDK (com.amap.api.maps; a renderer with native code, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A camera move: a new target and zoom, or a whole camera position. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final CameraPosition position;

    CameraUpdate(LatLng target, float zoom, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
    }
}
