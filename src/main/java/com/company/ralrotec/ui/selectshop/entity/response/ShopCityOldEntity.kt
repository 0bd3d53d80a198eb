/*
 * Holds a flat city list with no grouping by province, unlike the province-based holder.
 */
package com.company.ralrotec.ui.selectshop.entity.response

data class ShopCityOldEntity(val cityList: List<CityEntity>)
