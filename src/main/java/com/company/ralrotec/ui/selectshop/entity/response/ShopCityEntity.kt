/*
 * Wraps a list of provinces, each holding its own cities. Equality compares the lists.
 */
package com.company.ralrotec.ui.selectshop.entity.response

data class ShopCityEntity(
    val provinceList: List<ProvinceEntity>
)
