/*
 * Binds each commodity row of the VIP product list, loading its thumbnail with Glide and filling
 * the name, promotion price and member price, then sets the old-price view's visibility from the
 * promotion price.
 */
package com.company.ralrotec.ui.vip.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.activeZone.entity.response.ActiveZoneEntity

class VipProductAdapter :
    BaseQuickAdapter<ActiveZoneEntity.Commodity, BaseViewHolder>(R.layout.item_vip_product) {
    /**
     * The base adapter calls this for every visible row, so each row's views are refilled from its
     * item.
     */
    override fun convert(helper: BaseViewHolder?, item: ActiveZoneEntity.Commodity?) {
        Glide.with(mContext).load(
            "http://shop.example" + item?.commodityThumb
        ).into(helper?.getView<ImageView>(R.id.itemVipPrdPic) as ImageView)
        helper?.setText(R.id.itemVipPrdName, item?.commodityName)
        helper?.setText(R.id.itemVipPrdPrice, "¥${item?.proPrice}")
        helper?.setText(R.id.itemVipPrdVipPrice, "会员价¥${item?.price}")
        // toFloat throws on a non-numeric proPrice; the catch only logs it, so the old-price view
        // keeps its current visibility.
        try {
            // Show the old price only when a positive promotion price exists
            helper?.setGone(
                R.id.itemVipPrdOldPrice,
                !item?.proPrice.isNullOrEmpty() && item?.proPrice!!.toFloat() > 0f
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
