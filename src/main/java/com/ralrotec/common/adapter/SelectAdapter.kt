/*
 * Binds a list of SelectEntity items to rows inflated from item_select and shows each item's name
 * in tv_name. The adapter library calls convert once for each row it binds.
 */
package com.ralrotec.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrotec.common.R
import com.ralrotec.common.entity.SelectEntity

class SelectAdapter : BaseQuickAdapter<SelectEntity, BaseViewHolder>(R.layout.item_select) {

    override fun convert(helper: BaseViewHolder?, item: SelectEntity?) {
        // With the library's setGone, true means visible and false means gone, so the divider is
        // hidden only on the row at layout position 0.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        helper?.setText(R.id.tv_name, item?.name)
    }
}
