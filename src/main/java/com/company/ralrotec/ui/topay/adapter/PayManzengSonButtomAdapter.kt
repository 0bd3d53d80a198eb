/*
 * Binds one gift to a row that shows its names and a quantity label whose text and color depend on
 * the stock count.
 */
package com.company.ralrotec.ui.topay.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.entity.response.Gift

class PayManzengSonButtomAdapter :
    BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_pay_manzeng_buttom) {

    override fun convert(helper: BaseViewHolder?, item: Gift?) {

        helper?.setText(R.id.tv_title_top, item?.goodNames)


        // A count of zero or below shows "无货不赠" (no stock, no gift) in color_F31007. A positive
        // count shows as, for example, "x2" in color_333333.
        if (item!!.goodNum <= 0){
            helper?.setText(R.id.tv_gift_num, "无货不赠")
            helper?.setTextColor(R.id.tv_gift_num, ContextCompat.getColor(mContext, R.color.color_F31007))

        }else{
            helper?.setText(R.id.tv_gift_num, "x"+ item.goodNum)
            helper?.setTextColor(R.id.tv_gift_num, ContextCompat.getColor(mContext, R.color.color_333333))
        }




    }
}
