/*
 * Binds each shop's name, phone, address, score and distance. Taps on the phone number arrive
 * through the adapter's child-click listener.
 */
package com.company.ralrotec.ui.selectshop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity

/**
 * 店铺适配器
 */
class ShopAdapter : BaseQuickAdapter<ShopEntity, BaseViewHolder>(R.layout.item_shop) {

    //是否请求定位成功
    var isRequestLocationSuccess = false

    override fun convert(helper: BaseViewHolder?, item: ShopEntity?) {
        helper?.setText(R.id.tv_shop_name, item?.shopName)
        helper?.setText(R.id.tv_tel, item?.tel)
        // The flag is read at bind time, so rows already drawn keep their old text until they are
        // rebound. Without a location the row shows "--" instead of kilometres.
        helper?.setText(
            R.id.tv_distance,
            if (isRequestLocationSuccess) "距离您 ${item?.kilometer}km" else "距离您 --"
        )
        helper?.setText(R.id.tv_address, item?.shopAddress)
        helper?.setText(R.id.tv_score, item?.synthesizeScore)

        helper?.addOnClickListener(R.id.tv_tel)
    }

}
