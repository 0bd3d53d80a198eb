package com.company.ralrotec.ui.home.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

/**
 * 描述:  查询在当前门店可参与的活动
 */
data class ShopCanUseActivityBean(var stationId: String = ShopInfoManager.shopId, var type: Int = 0)//门店ID（必传）
