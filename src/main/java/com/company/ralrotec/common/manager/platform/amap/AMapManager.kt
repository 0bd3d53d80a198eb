/*
 * Wraps AMap map and location SDK calls in a stateless singleton: privacy consent flags, camera
 * placement, marker add and remove, and a one-shot location request. The map methods act on the
 * AMap or Marker the caller passes in, and addMarker returns the Marker that removeMarker later
 * takes. startLocation builds a fresh client on each call; that client reports once to the
 * caller's listener and then tears itself down. Several methods print and swallow SDK exceptions
 * instead of passing them on.
 */
package com.company.ralrotec.common.manager.platform.amap

import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.company.ralrotec.App
import com.company.ralrotec.common.manager.map.entity.MarkerInfo

/**
 * Content：高德地图。
 */
object AMapManager {
    private const val TAG = "AmapManager"

    /**
     * 同意隐私政策
     */
    fun setAgreePrivacy(context: Context, isAgree: Boolean) {
        // Both the contains and show flags take isAgree, so consent is granted or withdrawn in one
        // call.
        MapsInitializer.updatePrivacyShow(context, isAgree, isAgree)
        MapsInitializer.updatePrivacyAgree(context, isAgree)
    }

    /**
     * 设置地图中心点和缩放等级
     *
     * @param aMap            AMap
     * @param centerLatitude  中心点纬度
     * @param centerLongitude 中心点经度
     * @param zoomLevel       缩放等级
     */
    fun moveCamera(aMap: AMap, centerLatitude: Double, centerLongitude: Double, zoomLevel: Float) {
        // Tilt and bearing are fixed at zero, so every move also resets the view to flat and
        // north-up; any failure is only printed, and the caller gets no signal.
        try {
            aMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        LatLng(centerLatitude, centerLongitude),
                        zoomLevel,
                        0f,
                        0f
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加一个Marker 标记
     *
     * @param aMap       AMap
     * @param markerInfo 标记信息
     */
    fun addMarker(aMap: AMap, markerInfo: MarkerInfo): Marker {
        // A flat marker lies on the map plane and turns with it; unlike removeMarker, SDK errors
        // here reach the caller.
        return aMap.addMarker(
            MarkerOptions()
                .position(LatLng(markerInfo.latitude, markerInfo.longitude))
                .icon(BitmapDescriptorFactory.fromResource(markerInfo.markerIconRes))
                .alpha(markerInfo.alpha)
                .setFlat(true)
        )
    }

    /**
     * 移除Marker
     *
     * @param marker Marker
     */
    fun removeMarker(marker: Marker) {
        try {
            marker.remove()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始定位
     */
    fun startLocation(aMapLocationListener: AMapLocationListener) {
        // If construction throws, the client is null and nothing below runs, so the listener is
        // never called.
        val mLocationClient: AMapLocationClient? = try {
            AMapLocationClient(App.context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        mLocationClient?.let {
            //声明AMapLocationClientOption对象
            val mLocationOption = AMapLocationClientOption()
            //设置定位监听
            it.setLocationListener { location ->
                if (null != location) {
                    // Error code 0 means success; both branches forward the location, so the
                    // listener must check errorCode itself.
                    if (location.errorCode == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        Log.d(TAG, "latitude ->" + location.getLatitude())
                        Log.d(TAG, "longitude ->" + location.getLongitude())
                        aMapLocationListener.onLocationChanged(location)
                    } else {
                        //定位失败,ErrCode为错误码,errInfo是错误信息
                        Log.e(
                            TAG,
                            "AmapError------>location Error, ErrCode:"
                                    + location.errorCode + ", errInfo:"
                                    + location.errorInfo
                        )
                        aMapLocationListener.onLocationChanged(location)
                    }
                }
                // Runs after every callback, even one with a null location, so each client serves
                // one result and is then freed.
                it.stopLocation()
                it.onDestroy()
            }
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置只定位一次
            mLocationOption.setOnceLocation(true)
            // 设置单次定位请求时返回更接近实时的定位结果
            mLocationOption.setOnceLocationLatest(true)
            // 关闭定位缓存
            mLocationOption.setLocationCacheEnable(false)
            // 给定位客户端对象设置定位参数
            it.setLocationOption(mLocationOption)
            // 启动定位
            it.startLocation()
        }
    }
}
