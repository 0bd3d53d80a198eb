/*
 * Shows product tag strings as labels. Any tag containing PLUS gets the VIP color and background,
 * and every other tag, including null or empty ones, gets the ordinary red style.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R

//商品标签
class ProductTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_tag) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.setGone(R.id.view_divider,helper!!.layoutPosition != 0)

        helper?.setText(R.id.tv_tag,item)

        //根据标签设置不同的样式
        if(!item.isNullOrEmpty() && item.contains("PLUS")){ //VIP商品样式
            // The match is a case-sensitive substring test, so "PLUS会员" gets this style and "plus"
            // does not.
            helper?.setTextColor(R.id.tv_tag, ContextCompat.getColor(mContext, R.color.color_FFE0B4))
            helper?.setBackgroundRes(R.id.tv_tag, R.drawable.shape_product_label_vip)
        }else{ //普通商品样式
            helper?.setTextColor(R.id.tv_tag, ContextCompat.getColor(mContext, R.color.color_FE0000))
            helper?.setBackgroundRes(R.id.tv_tag, R.drawable.shape_product_label)
        }
    }
}
