/*
 * Binds only the city name into each grid cell, and CityAdapter attaches the click handling for
 * each instance it creates.
 */
package com.company.ralrotec.ui.selectshop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.CityEntity

/**
 * 城市子列表适配器
 */
class CitySubAdapter : BaseQuickAdapter<CityEntity, BaseViewHolder>(R.layout.item_city_sub) {

    override fun convert(helper: BaseViewHolder?, item: CityEntity?) {
        helper?.setText(R.id.tv_city, item?.cityName)
    }
}
