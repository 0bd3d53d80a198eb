/*
 * Fills each menu row with a name and an icon, resolving the icon's drawable id from the entry's
 * image string through ImageUtils each time a row binds.
 */
package com.company.ralrotec.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.entity.FunctionEntity
import com.ralrotec.base.utils.ImageUtils

/**
 * 描述: 我的界面功能列表适配器
 */
class MineFunctionAdapter : BaseQuickAdapter<FunctionEntity.Data.Function, BaseViewHolder>(R.layout.item_mine_menu) {
    override fun convert(helper: BaseViewHolder?, item: FunctionEntity.Data.Function) {
        helper?.setImageResource(R.id.icon, ImageUtils.getDrawableId(mContext, item.image))
        helper?.setText(R.id.name, item.name)
    }
}
