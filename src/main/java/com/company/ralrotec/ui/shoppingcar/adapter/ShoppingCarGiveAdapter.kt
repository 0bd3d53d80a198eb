/*
 * Renders each gift product row under a cart item and prefixes its name with a gift tag. isUseNum
 * decides whether the gift quantity and arrow appear or an out-of-stock hint replaces them.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.GiveProductEntity

/**
 * des: 适配器
 */
class ShoppingCarGiveAdapter : BaseQuickAdapter<GiveProductEntity, BaseViewHolder>(R.layout.item_give_product) {

    override fun convert(helper: BaseViewHolder?, item: GiveProductEntity) {
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        helper?.setText(R.id.tv_give_info, "[赠品] " + item.commName)
        // An isUseNum that is null or not an integer counts as 0, so the row shows the no-stock
        // hint. For example, "2" shows the quantity, while "0" or "" shows the hint.
        val stock = try {
            item.isUseNum?.toInt()!!
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        if (stock > 0) {
            helper?.setText(R.id.tv_give_num, "x" + item.commNum)
            helper?.setGone(R.id.tv_give_num, true)
            helper?.setGone(com.ralrotec.common.R.id.iv_right, true)
            helper?.setGone(R.id.tv_no_stock_hint, false)
        } else {
            helper?.setGone(R.id.tv_give_num, false)
            helper?.setGone(com.ralrotec.common.R.id.iv_right, false)
            helper?.setGone(R.id.tv_no_stock_hint, true)
        }
    }

}
