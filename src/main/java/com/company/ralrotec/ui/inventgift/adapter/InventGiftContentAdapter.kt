/*
 * Shows each string in the list as the text of tv_content_info in an item_invent_gift row.
 */
package com.company.ralrotec.ui.inventgift.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

class InventGiftContentAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_invent_gift) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setText(R.id.tv_content_info, item)
    }

}
