// Stand-in for the AMap 3D map SDK (com.amap.api.maps; a renderer with native code, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

/**
 * A marker kept by its AMap. Set by pixels, it stays at that screen point and its position follows the
 * camera; otherwise it stands at its LatLng.
 */
public final class Marker {
    private final List<Marker> owner;
    private final Projection projection;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixels;
    private float zIndex;
    private Animation animation;

    /** Made by AMap.addMarker: owner is the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> owner, Projection projection) {
        this.owner = owner;
        this.projection = projection;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        if (pixels != null) {
            return projection.fromScreenLocation(pixels);
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** No renderer: the animation is not played and the marker stays where it is. */
    public void startAnimation() {
    }

    public void remove() {
        owner.remove(this);
    }
}
