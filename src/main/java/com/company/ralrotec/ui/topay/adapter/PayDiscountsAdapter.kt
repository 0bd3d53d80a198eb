/*
 * Binds each promotion detail to a row that shows its activity type as a label and its discount as
 * a negative price.
 */
package com.company.ralrotec.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.PromotionInfo

class PayDiscountsAdapter : BaseQuickAdapter<PromotionInfo.PromotionDetail, BaseViewHolder>(R.layout.item_pay_discounts) {

    override fun convert(helper: BaseViewHolder?, item: PromotionInfo.PromotionDetail) {
        helper?.setText(R.id.tv_bq,item.saleActivityType.toString())
        // For example, a promotionPrice of 5 shows "-￥5".
        helper?.setText(R.id.tv_content,"-￥"+item.promotionPrice)
    }

}
