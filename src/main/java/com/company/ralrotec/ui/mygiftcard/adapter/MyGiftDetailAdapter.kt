/*
 * Binds each gift order detail row. It loads the product image with Glide from
 * AppConfig.imageBaseUrl joined to the item's imageUrl, then sets the title and a spec line.
 */
package com.company.ralrotec.ui.mygiftcard.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftDetailNewEntity

class MyGiftDetailAdapter() : BaseQuickAdapter<MyGiftDetailNewEntity.Data.OrderList.OrderDetail, BaseViewHolder>(R.layout.item_mygift_detail) {

    override fun convert(helper: BaseViewHolder?, item: MyGiftDetailNewEntity.Data.OrderList.OrderDetail?) {
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.imageUrl).into(helper?.getView<ImageView>(R.id.iv_pic) as ImageView)
        // The spec text is "1*" followed by the quantity, so a quantity of 3 shows as 1*3.
        helper.setText(R.id.tv_title, item?.itemTitle).setText(R.id.tv_guige, "1*" + item?.quantity)
    }
}
