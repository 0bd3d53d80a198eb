package com.company.ralrotec.common.manager.map.entity

/**
 * 地图标记信息
 * @param latitude 纬度
 * @param longitude 经度
 * @param markerIconRes 标记图标（0 时用默认图标）
 * @param alpha 透明度（0 时用默认透明度）
 */
data class MarkerInfo(
    val latitude: Double,
    val longitude: Double,
    var markerIconRes: Int = 0,
    var alpha: Float = 0f
)
