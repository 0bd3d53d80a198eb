// Stand-in for the AMap search SDK (com.amap.api.services; a remote service, not rebuilt): the members this app calls, written from its callers.
package com.amap.api.services.core;

/** A place: its name (title), street address (snippet), province, city, district (adName) and point. */
public class PoiItemV2 {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final LatLonPoint latLonPoint;

    public PoiItemV2(String title, String snippet, String provinceName, String cityName, String adName,
                     LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return title;
    }
}
