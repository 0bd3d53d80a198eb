/*
 * Binds one gift good inside a gift-with-purchase rule row, showing its name and an "x" quantity
 * line built from num followed by column1, with a divider above every row but the first.
 */
package com.company.ralrotec.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.SaleActivityRulesGift

//满赠-商品
class ProductDetailManzengProductAdapter : BaseQuickAdapter<SaleActivityRulesGift, BaseViewHolder>(R.layout.item_product_detail_manzeng_product) {

    override fun convert(helper: BaseViewHolder?, item: SaleActivityRulesGift?) {

        helper?.setGone(R.id.view_divider,helper!!.layoutPosition != 0)

        helper?.setText(R.id.tv_title,item?.goodName)
        helper?.setText(R.id.tv_gift_num,"x" + item?.num + item?.column1)

    }
}
