/*
 * Fills each row of the promotion shop list with the shop's name, distance and address, using safe
 * calls on both helper and item.
 */
package com.company.ralrotec.ui.promotesales.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.selectshop.entity.response.ShopEntity

class PromoteSalesShopAdapter : BaseQuickAdapter<ShopEntity, BaseViewHolder>(R.layout.item_promote_sales_shop) {
    override fun convert(helper: BaseViewHolder?, item: ShopEntity?) {
        // shop name view
        helper?.setText(R.id.tv_promote_shop_name, item?.shopName)
        // A kilometer value of 1.2 gives 距离您 1.2km; a null item puts the literal null in the text.
        helper?.setText(R.id.tv_distance, "距离您 " + item?.kilometer + "km")
        helper?.setText(R.id.tv_detail, item?.shopAddress)
    }
}
