package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * @describe    两点经纬度换算距离差值
 */
class ShopDistanceBean(var userLongitude: String, var userLatitude: String,
                       //店铺经纬度
                       var shopLongitude: String = ShopInfoManager.getShopLongitude(), var shopLatitude: String = ShopInfoManager.getShopLatitude(), var shopId: String = ShopInfoManager.getShopId())
