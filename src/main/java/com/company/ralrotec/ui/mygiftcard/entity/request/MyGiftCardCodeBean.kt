package com.company.ralrotec.ui.mygiftcard.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 *
 * Description: 我的礼品卡 提货码 Bean
 */

class MyGiftCardCodeBean (
        var longitude: String,
        var latitude: String,
        var orderId: String,
        var shopCityId: String = ShopInfoManager.shopCityId
)
