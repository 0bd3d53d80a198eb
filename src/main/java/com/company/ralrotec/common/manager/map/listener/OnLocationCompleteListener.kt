package com.company.ralrotec.common.manager.map.listener

import com.company.ralrotec.common.manager.map.entity.LocationBean

/**
 * 单次定位完成监听
 */
fun interface OnLocationCompleteListener {

    /**
     * @param success 是否定位成功
     * @param location 定位信息（失败时为空信息）
     */
    fun onLocationComplete(success: Boolean, location: LocationBean)
}
