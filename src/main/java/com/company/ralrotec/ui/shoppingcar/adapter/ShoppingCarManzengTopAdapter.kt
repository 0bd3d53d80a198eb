/*
 * Binds each Gift row of the cart's promotion list, showing the gift's name, a tag whose style and
 * label follow the adapter-wide flag, and a stock count. Set flag before rows are bound, since
 * rows already on screen keep their old tag until they are rebound.
 */
package com.company.ralrotec.ui.shoppingcar.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.Gift

class ShoppingCarManzengTopAdapter: BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_shop_car_manzeng_top) {

    //标记颜色  1;红色
    var flag=1

    override fun convert(helper: BaseViewHolder?, item: Gift?) {
        helper?.setText(R.id.tv_title_top,item?.goodNames)
        if(flag==1){
            helper?.setBackgroundRes(R.id.tv_name_top,R.drawable.red_bg_)
            helper?.setTextColor(R.id.tv_name_top,ContextCompat.getColor(mContext,R.color.white))
            helper?.setText(R.id.tv_name_top,"赠品")
        }else{
            helper?.setBackgroundRes(R.id.tv_name_top,R.drawable.shape_stock_ff7087)
            helper?.setTextColor(R.id.tv_name_top,ContextCompat.getColor(mContext,R.color.ff7087))
            helper?.setText(R.id.tv_name_top,"活动品")
        }
        // A count of zero or below shows "无货不赠" instead of a count. A count of 3 shows "x3".
        if(item?.goodNum!! <= 0){
            helper?.setText(R.id.tv_count,"无货不赠")
        }else{
            helper?.setText(R.id.tv_count,"x"+item?.goodNum)
        }
    }
}
