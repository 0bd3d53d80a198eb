/*
 * Wraps the map platform manager with defaults and a permission check, passing privacy consent,
 * camera moves and marker changes straight through to AMapManager. Before a marker is added, a
 * zero icon or alpha on the caller's MarkerInfo is replaced in place. A single location request
 * first checks location permission and then always ends in one listener call: a success flag plus
 * a LocationBean, or an empty LocationBean on failure.
 */
package com.company.ralrotec.common.manager.map

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.PermisionManager
import com.company.ralrotec.common.manager.map.entity.LocationBean
import com.company.ralrotec.common.manager.map.entity.MarkerInfo
import com.company.ralrotec.common.manager.map.listener.OnLocationCompleteListener
import com.company.ralrotec.common.manager.platform.amap.AMapManager
import com.company.ralrotec.utils.LogUtils

/**
 * Content：地图管理类
 */
object MapManager {
    private const val TAG = "MapManager"

    /**
     * 同意隐私政策
     */
    fun setAgreePrivacy(context: Context, isAgree: Boolean) {
        AMapManager.setAgreePrivacy(context, isAgree)
    }

    /**
     * 设置地图中心点和缩放等级
     *
     * @param map             AMap
     * @param centerLatitude  中心点纬度
     * @param centerLongitude 中心点经度
     * @param zoomLevel       缩放等级
     */
    fun moveCamera(map: AMap?, centerLatitude: Double, centerLongitude: Double, zoomLevel: Float = 15f) {
        // The map must not be null: the !! throws NullPointerException before anything is passed
        // on.
        AMapManager.moveCamera(map!!, centerLatitude, centerLongitude, zoomLevel)
    }

    /**
     * 添加一个Marker 标记
     *
     * @param map        AMap
     * @param markerInfo 标记信息
     */
    fun addMarker(map: AMap, markerInfo: MarkerInfo): Marker {
        // Zero means no icon was chosen, so the caller's object is changed to use map_center and
        // keeps that value afterwards.
        if (markerInfo.markerIconRes == 0) {
            markerInfo.markerIconRes = R.mipmap.map_center
        }
        // Only exactly 0f is replaced: 0f becomes 0.7f, while 0.3f stays 0.3f.
        if (markerInfo.alpha == 0f) {
            markerInfo.alpha = 0.7f
        }
        return AMapManager.addMarker(map, markerInfo)
    }

    /**
     * 添加多个Marker 标记
     *
     * @param map            AMap
     * @param markerInfoList 标记信息列表
     */
    fun addMarkers(map: AMap, markerInfoList: List<MarkerInfo?>): List<Marker> {
        val markerList: MutableList<Marker> = ArrayList()
        // Markers come back in input order; a null entry throws at !! after earlier markers were
        // already added to the map.
        for (m in markerInfoList) {
            markerList.add(addMarker(map, m!!))
        }
        return markerList
    }

    /**
     * 移除Marker
     *
     * @param marker Marker
     */
    fun removeMarker(marker: Marker) {
        try {
            // Errors from removal are printed and swallowed, so a batch removal carries on past
            // them.
            AMapManager.removeMarker(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 移除多个Marker
     *
     * @param markerList Marker列表
     */
    fun removeMarkers(markerList: List<Marker?>) {
        for (m in markerList) {
            // The !! sits outside removeMarker's try, so a null entry throws and stops the loop.
            removeMarker(m!!)
        }
    }

    /**
     * 开始定位
     */
    fun startRequestSingleLocation(context: Context, onLocationCompleteListener: OnLocationCompleteListener) {
        try {
            // Without permission the listener is called at once with false and an empty bean, and
            // location is never started.
            if (!PermisionManager.hasLocationPermissions(context)) {
                onLocationCompleteListener.onLocationComplete(false, LocationBean())
                return
            }
            AMapManager.startLocation { aMapLocation ->
                LogUtils.d(TAG, aMapLocation.toString())
                // Success needs both the success error code and a non-empty city; anything else
                // reports false with an empty bean.
                if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS && !aMapLocation.city.isNullOrEmpty()) {
                    val province: String = aMapLocation.province
                    val city: String = aMapLocation.city
                    val district: String = aMapLocation.district
                    val latitude: Double = aMapLocation.latitude
                    val longitude: Double = aMapLocation.longitude
                    onLocationCompleteListener.onLocationComplete(true, LocationBean(province, city, district, latitude, longitude))
                } else {
                    onLocationCompleteListener.onLocationComplete(false, LocationBean())
                }
            }
        } catch (e: Exception) {
            // Covers exceptions thrown during the permission check or the start call, reporting
            // failure in the same way.
            e.printStackTrace()
            onLocationCompleteListener.onLocationComplete(false, LocationBean())
        }
    }
}
