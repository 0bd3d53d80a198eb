/*
 * Holds a required shop city id, while longitude and latitude default to 0.0, merchant name to
 * empty and type to "1".
 */
package com.company.ralrotec.ui.selectshop.entity.request

data class ShopListBean(
    var shopCityId: String,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var merchantName: String = "",
    var type: String = "1"
)
