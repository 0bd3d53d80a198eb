// Stand-in for the AMap 3D map SDK (com.amap.api.maps; a renderer with native code, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Turns points on the map into pixels of the MapView and back: the camera target sits at the view's centre,
 * and a degree spans 256 * 2^zoom / 360 pixels both ways (a flat grid, not a real map projection).
 */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double pixelsPerDegree(CameraPosition camera) {
        return 256.0 * Math.pow(2, camera.zoom) / 360.0;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera);
        int x = (int) Math.round(map.viewWidth() / 2.0 + (latLng.longitude - camera.target.longitude) * scale);
        int y = (int) Math.round(map.viewHeight() / 2.0 - (latLng.latitude - camera.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera);
        double lng = camera.target.longitude + (point.x - map.viewWidth() / 2.0) / scale;
        double lat = camera.target.latitude - (point.y - map.viewHeight() / 2.0) / scale;
        return new LatLng(lat, lng);
    }
}
