/*
 * Fills the home page's top function grid. Each entry's drawable is resolved by its image name
 * through ImageUtils.getDrawableId and its name becomes the title, while the row position picks a
 * large or a small icon view.
 */
package com.company.ralrotec.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.FunctionEntity
import com.ralrotec.base.utils.ImageUtils

/**
 * 首页顶部功能模块
 */
class HomeTopFunctionAdapter : BaseQuickAdapter<FunctionEntity.Data.Function, BaseViewHolder>(R.layout.item_home_top_function) {
    override fun convert(helper: BaseViewHolder?, item: FunctionEntity.Data.Function?) {
        // the first five entries use the large icon, the rest the small one
        if (helper!!.layoutPosition < 5) {

            helper.setImageResource(R.id.iv_icon, ImageUtils.getDrawableId(mContext, item?.image))
            // Here setGone(id, true) shows the view and false makes it GONE, so one icon view
            // takes space in the row. Both views are set on every bind because holders are reused
            // across positions.
            helper.setGone(R.id.iv_icon, true)
            helper.setGone(R.id.iv_icon_small, false)
        } else {
            helper.setImageResource(R.id.iv_icon_small, ImageUtils.getDrawableId(mContext, item?.image))
            helper.setGone(R.id.iv_icon, false)
            helper.setGone(R.id.iv_icon_small, true)
        }
        helper.setText(R.id.tv_title, item?.name)
    }

}
