/*
 * Binds one store from a gift code's detail, showing its name, distance in km, phone number and
 * address.
 */
package com.company.ralrotec.ui.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity

class PickUpCodeShopAdapter :
    BaseQuickAdapter<MyGiftCodeDetailEntity.Shop, BaseViewHolder>(R.layout.item_pick_up_code_shop) {
    override fun convert(helper: BaseViewHolder?, item: MyGiftCodeDetailEntity.Shop?) {
        helper?.setText(R.id.tv_shop_name, item?.shopName)
        helper?.setText(R.id.tv_distance, "距离您 ${item?.kilometer}km")
        helper?.setText(R.id.tv_shop_phone, item?.tel)
        helper?.setText(R.id.tv_shop_location, item?.shopAddress)
        // Registers the button as a child click, so the host's item-child-click listener handles
        // it together with this row's position.
        helper?.addOnClickListener(R.id.tv_order_return_confirm)
    }
}
