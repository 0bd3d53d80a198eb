/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps; a renderer with native code, not rebuilt): the members
 * this app calls, written from its callers. The map keeps its markers and its camera; listeners are called on
 * the main thread, after the call that causes them, as the real map calls them after drawing:
 * - moveCamera: onCameraChange, then onCameraChangeFinish, with the new camera;
 * - setOnMapLoadedListener: onMapLoaded (nothing to load);
 * - setMyLocationEnabled(true): onMyLocationChange with the device's location, taken from the system property
 *   "amap.location" = "lat,lng[,province,city,district]" (the one AMapLocationClient answers from); when it is
 *   unset the device has no location and the listener is not called.
 * There are no gestures, so the marker click listener is kept and never called.
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    /** Before any move the camera looks at Beijing, zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            camera = new CameraPosition(update.target, update.zoom, camera.tilt, camera.bearing);
        }
        final CameraPosition moved = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, projection);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    /** The markers on the map now (the stand-in's own reading, for tests). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // Only stored: here the location is reported once per setMyLocationEnabled(true), whatever
        // the style's type or interval, while the SDK applies them.
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                Location location = deviceLocation();
                if (myLocationEnabled && location != null && myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    /** The device's location from the system property "amap.location", or null when it has none. */
    private static Location deviceLocation() {
        String setting = System.getProperty("amap.location");
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        try {
            Location location = new Location("amap");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
