/*
 * Binds hot flash-sale commodities to list items, showing the image, the name, the activity price
 * and a struck-through original price that is hidden when it is not positive.
 */
package com.company.ralrotec.ui.home.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.flashsale.entity.response.FlashSaleActivityHotListEntity

class FlashSaleActivityHotAdapter :  BaseQuickAdapter<FlashSaleActivityHotListEntity.ListBean, BaseViewHolder>(R.layout.item_flash_sale_activity_hot){
    override fun convert(helper: BaseViewHolder?, item: FlashSaleActivityHotListEntity.ListBean) {
        Glide.with(mContext).load("http://images.example" + item.commodityThumb).into(helper?.getView<ImageView>(R.id.iv)!!)
        helper!!.setText(R.id.tv_item_name, item.commodityName)
        // Both prices are shown as a ￥ prefix followed by the raw numeric value.
        helper.setText(R.id.tv_activity_price, "￥" + item.activityPrice)
        helper.setText(R.id.tv_commodity_price, "￥" + item.commodityPrice)
        // The original price stays visible only when it is above zero, so a commodityPrice of 0
        // leaves the view gone.
        helper.setGone(R.id.tv_commodity_price, item.commodityPrice > 0)
        // Assigning flags directly replaces the TextView's paint flags with strike-through alone.
        helper.getView<View>(R.id.tv_commodity_price).let {
            (it as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
