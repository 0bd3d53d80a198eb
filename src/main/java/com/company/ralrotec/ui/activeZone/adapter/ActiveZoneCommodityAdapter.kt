/*
 * Fills each commodity row with its thumbnail, name, size and price, and an add-to-cart click
 * target.
 */
package com.company.ralrotec.ui.activeZone.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.activeZone.entity.response.ActiveZoneEntity
import com.ralrotec.base.manager.ImageLoadManager

class ActiveZoneCommodityAdapter :
    BaseQuickAdapter<ActiveZoneEntity.Commodity, BaseViewHolder>(R.layout.item_active_zone_commodity) {

    override fun convert(helper: BaseViewHolder, item: ActiveZoneEntity.Commodity?) {
        // The thumb path is appended to the fixed host, so a null item or thumb yields a URL
        // ending in "null".
        val imageUrl = "http://shop.example" + item?.commodityThumb
        val img = helper.getView<ImageView>(R.id.iv_commodity_thumb)
        ImageLoadManager.loadImage(mContext, imageUrl, img)
        helper.setText(R.id.tv_commodity_name, item?.commodityName)
        // E.g. commoditySize 500g shows "1*500g"; price 9.9 shows "¥9.9".
        helper.setText(R.id.tv_commodity_desc, "1*" + (item?.commoditySize))
        helper.setText(R.id.tv_current_price, "¥" + item?.price)
        // Taps go to the adapter's item-child click listener, not to a handler here.
        helper.addOnClickListener(R.id.iv_add_to_shopping_car)
    }
}
