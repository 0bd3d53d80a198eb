/*
 * Shows one image per guide page, with each list item holding a drawable resource id.
 */
package com.company.ralrotec.ui.splash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

class GuideAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_guide) {
    override fun convert(helper: BaseViewHolder?, item: Any) {
        // Items are stored as Any, so each one is cast to Int; a non-Int item throws
        // ClassCastException here.
        convert(helper, item as Int)
    }

    protected fun convert(helper: BaseViewHolder?, item: Int) {
        helper?.setImageResource(R.id.iv_guide, item)
    }
}
