/*
 * Binds each gift line of an order row: a prefixed title, a quantity shown after an "x", and a row
 * click that opens product detail for the line's skuId. OrderListProductAdapter creates one of
 * these for each product row and feeds it that product's gift list.
 */
package com.company.ralrotec.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.order.entity.response.OrderGiveEntity

class OrderListGiveAdapter : BaseQuickAdapter<OrderGiveEntity, BaseViewHolder>(R.layout.item_give_product) {


    override fun convert(helper: BaseViewHolder?, item: OrderGiveEntity) {

        helper?.setText(R.id.tv_give_product_name, "[赠品]${item.itemTitle}")
        //数量
        helper?.setText(R.id.tv_give_product_count, "x" + "${item.quantity}")

        // The listener is set again on every bind, so a recycled row always opens the item it is
        // showing now.
        helper?.itemView?.setOnClickListener {
            RouterManager.routerToProductDetailActivity(mContext, item.skuId)
        }
    }
}
