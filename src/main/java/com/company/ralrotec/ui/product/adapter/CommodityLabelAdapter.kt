/*
 * Binds commodity labels to filter chips, styling the chip at currentPosition as selected and all
 * others as unselected.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.CommodityLabelListEntity

class CommodityLabelAdapter : BaseQuickAdapter<CommodityLabelListEntity.CommodityLabel, BaseViewHolder>(R.layout.item_filter_product) {
    //选中的位置
    var currentPosition = -1
    override fun convert(helper: BaseViewHolder?, item: CommodityLabelListEntity.CommodityLabel?) {
        helper?.setText(R.id.tv_tag,item?.label)
        // With currentPosition at -1 no chip matches; after changing it, callers must refresh
        // items for colors to update.
        if(helper!=null&&currentPosition==helper.adapterPosition){
            helper.setTextColor(R.id.tv_tag,ContextCompat.getColor(mContext,R.color.white))
            helper.setBackgroundRes(R.id.tv_tag,R.drawable.filter_red)
        }else{
            // Both color and background are reset because recycled holders may keep selected
            // styling.
            helper?.setTextColor(R.id.tv_tag,ContextCompat.getColor(mContext,R.color.color_333333))
            helper?.setBackgroundRes(R.id.tv_tag,R.drawable.filter_f2f2f2f2)
        }
    }
}
