/*
 * Lists undelivered gift names, one string per row, each shown with "[赠品]" in front.
 */
package com.company.ralrotec.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

/**
 * 未送达详情
 */
class OrderDetailOutStockNoGiveAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_order_detail_out_stock_no_give) {
    override fun convert(helper: BaseViewHolder?, item: String) {
        // The divider is hidden on the first row, so it only separates rows.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        //设置未送达商品
        helper?.setText(R.id.tv_discount_amount, "[赠品]$item")
    }

}
