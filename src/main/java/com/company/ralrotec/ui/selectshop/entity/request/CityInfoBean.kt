/*
 * Mutable data holder that pairs a city id with its name, and equality compares both fields.
 */
package com.company.ralrotec.ui.selectshop.entity.request

data class CityInfoBean(var cityId: String, var cityName: String)
