package com.company.ralrotec.ui.address.entity

import java.io.Serializable

/**
 *    desc   : 选择地址 bean
 */

data class AddressSelectBean(val provinceName: String, val cityName: String, val adName: String, val poiName: String, val snippet: String, val longitude:Double, val latitude: Double): Serializable
