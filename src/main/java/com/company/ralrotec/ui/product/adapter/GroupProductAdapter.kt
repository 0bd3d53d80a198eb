/*
 * Binds each GroupProductEntity to one item_group_product row showing the name, a pack size and a
 * quantity.
 */
package com.company.ralrotec.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.GroupProductEntity

class GroupProductAdapter : BaseQuickAdapter<GroupProductEntity, BaseViewHolder>(R.layout.item_group_product) {
    override fun convert(helper: BaseViewHolder?, item: GroupProductEntity?) {
        // The divider is shown on every row except the first.
        helper?.setGone(R.id.view_divider,helper.layoutPosition!=0)
        helper?.setText(R.id.tv_group_name,item?.goodName)
        // For commoditySize 6 this reads "1*6"; a null size prints as "1*null".
        helper?.setText(R.id.tv_num,"1*${item?.commoditySize}")
        helper?.setText(R.id.tv_product_number,"x${item?.num}")
    }
}
