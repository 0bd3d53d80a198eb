/*
 * Puts each label string into tv_info. Both pay-product adapters use it for their horizontal tag
 * lists, and a null label shows as null.
 */
package com.company.ralrotec.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

class PayProductTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_pay_product_tag) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_info, "$item")
    }
}
