package com.company.ralrotec.ui.promotesales.entity.request

/**
 * 商品详情
 */
class NopriceProductDetailBean(
    var commodityId: String) {
}
