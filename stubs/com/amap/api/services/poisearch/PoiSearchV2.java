/*
 * Stand-in for the AMap POI search (com.amap.api.services; a remote service, not rebuilt): the members this app
 * calls, written from its callers. searchPOIAsyn() answers from the small list of places below (sample places in
 * Harbin, points approximate): those whose name, address or district contains the query's keyword (all when it
 * is empty), within the bound's radius when a bound is set, in the query's city when the query is limited to it;
 * then the page the query names (page numbers 0 and 1 both mean the first page). The answer comes on the main
 * thread after the call, to onPoiSearched(result, 1000). The query's type is not used.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearchV2 {

    /** Code of a search that succeeded. */
    static final int CODE_SUCCESS = 1000;

    private static final List<PoiItemV2> PLACES = Arrays.asList(
            place("哈尔滨站", "铁路街1号", "南岗区", 45.7606, 126.6265),
            place("哈尔滨工业大学", "西大直街92号", "南岗区", 45.7475, 126.6318),
            place("秋林公司", "东大直街319号", "南岗区", 45.7570, 126.6430),
            place("博物馆广场", "红军街与西大直街交口", "南岗区", 45.7590, 126.6330),
            place("中央大街", "中央大街", "道里区", 45.7734, 126.6176),
            place("圣索菲亚教堂", "透笼街88号", "道里区", 45.7698, 126.6274),
            place("防洪纪念塔", "中央大街北端", "道里区", 45.7800, 126.6180),
            place("太阳岛风景区", "太阳岛", "松北区", 45.7880, 126.5800));

    private static PoiItemV2 place(String title, String address, String district, double lat, double lng) {
        return new PoiItemV2(title, address, "黑龙江省", "哈尔滨市", district, new LatLonPoint(lat, lng));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    /** What to look for: a keyword, a type and a city, with a page size and number. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /** A circle around a point: radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResultV2 result = new PoiResultV2(query, search());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItemV2> search() {
        List<PoiItemV2> found = new ArrayList<>();
        for (PoiItemV2 place : PLACES) {
            String keyword = query.keyword.trim();
            boolean matches = keyword.isEmpty() || place.getTitle().contains(keyword)
                    || place.getSnippet().contains(keyword) || place.getAdName().contains(keyword);
            boolean inCity = !query.cityLimit || query.city.isEmpty() || place.getCityName().contains(query.city);
            boolean inBound = bound == null || bound.center == null
                    || metres(bound.center, place.getLatLonPoint()) <= bound.radius;
            if (matches && inCity && inBound) {
                found.add(place);
            }
        }
        int size = Math.max(query.pageSize, 1);
        int from = (Math.max(query.pageNum, 1) - 1) * size;
        ArrayList<PoiItemV2> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /** Distance along the earth's surface, in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
