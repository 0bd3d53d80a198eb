/*
 * Merchant list request fields; longitude and latitude default to empty strings.
 */
package com.company.ralrotec.ui.product.entity.request

data class MerchantListBean(
    var shopCityId: String,
    var longitude: String = "",
    var latitude: String = "",
    var commodityId: String,
)
