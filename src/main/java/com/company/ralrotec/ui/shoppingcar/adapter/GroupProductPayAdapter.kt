/*
 * Binds each GroupProductPayEntity to an item_group_product_pay row showing its name and an
 * "x"-prefixed quantity, with the divider shown on every row except the first.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.GroupProductPayEntity

/**
 * des: 适配器
 */
class GroupProductPayAdapter : BaseQuickAdapter<GroupProductPayEntity, BaseViewHolder>(R.layout.item_group_product_pay) {
    override fun convert(helper: BaseViewHolder?, item: GroupProductPayEntity) {
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        helper?.setText(R.id.tv_title, item.goodName)
        helper?.setText(R.id.tv_num, "x" + item.num)
    }

}
