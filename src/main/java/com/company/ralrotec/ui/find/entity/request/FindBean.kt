/*
 * Request body holding a shop id, which defaults to ShopInfoManager's current value when the
 * object is built.
 */
package com.company.ralrotec.ui.find.entity.request

import com.company.ralrotec.common.manager.ShopInfoManager

data class FindBean(var shopId: String = ShopInfoManager.getShopId())
