/*
 * Binds each new-user-zone commodity to a row of item_new_user_commodity, loading its thumbnail
 * and filling in name, size and prices. The shared isNewUser flag picks the pricing layout for
 * every row, so a change only shows after the list is rebound. Taps on the add-to-cart icon go to
 * the adapter's child-click listener.
 */
package com.company.ralrotec.ui.newuser.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.newuser.entity.response.NewUserCommodityListEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 新人专区商品适配器
 */
class NewUserCommodityAdapter :
    BaseQuickAdapter<NewUserCommodityListEntity.Commodity, BaseViewHolder>(
        R.layout.item_new_user_commodity
    ) {

    /**
     * Defaults to the new-user layout; set it before rows are bound.
     */
    var isNewUser = true


    override fun convert(helper: BaseViewHolder?, item: NewUserCommodityListEntity.Commodity?) {
        val url = "http://mall.example" + item?.commodityThumb
        ImageLoadManager.loadImage(mContext, url, helper?.getView<ImageView>(R.id.iv_commodity_thumb) as ImageView)
        helper.setText(R.id.tv_commodity_name, item?.commodityName)
        helper.setText(R.id.tv_total_count, "1*" + item?.commoditySize)
        // Both branches set the tag and old-price visibility, because recycled rows keep their
        // previous state.
        if (isNewUser) {
            //新用户
            //显示新人可省
            helper.setGone(R.id.tv_tag, true)
            helper.setText(R.id.tv_price, "¥" + item?.astrictPriceApp)
            helper.setText(R.id.tv_old_price, "¥" + item?.price)
            helper.getView<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            helper.setVisible(R.id.tv_old_price, true)
        } else {
            //老用户
            //隐藏新人可省
            helper.setGone(R.id.tv_tag, false)
            helper.setText(R.id.tv_price, "¥" + item?.price)
            helper.setVisible(R.id.tv_old_price, false)

        }
        helper.addOnClickListener(R.id.iv_add_to_shopping_car)
    }
}
