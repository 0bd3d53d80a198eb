/*
 * Binds collected-item rows by loading the thumbnail from the configured image base URL, filling
 * text from the commodity data and exposing the add-to-cart icon for clicks.
 */
package com.company.ralrotec.ui.mine.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.mine.entity.response.MyCollectListEntity

class MyCollectAdapter : BaseQuickAdapter<MyCollectListEntity.Item, BaseViewHolder>(R.layout.item_my_collect) {

    override fun convert(helper: BaseViewHolder?, item: MyCollectListEntity.Item?) {
        Glide.with(mContext)
            .load(AppConfig.imageBaseUrl + item?.commodityThumb)
            .into(helper?.getView<ImageView>(R.id.iv_img)!!)

        helper.setText(R.id.tv_name, item?.commodityJoin?.commodityName)
        helper.setText(R.id.tv_price, item?.commodityJoin?.retailPrice)
        // The size shows with a 1* prefix, so 500g is displayed as 1*500g.
        helper.setText(R.id.tv_guige, "1*" + item?.commodityJoin?.commoditySize)
        val ivAddCar = helper.getView<ImageView>(R.id.iv_add_car)
        // Cart-icon taps go to the adapter's child-click listener, which is set up outside this
        // class.
        helper.addOnClickListener(R.id.iv_add_car)

        // Quantity is compared as the string "0", and any other value, null included, keeps the
        // icon visible.
        if (item?.commodityJoin?.qty == "0") {
            ivAddCar?.visibility = View.GONE
        } else {
            ivAddCar?.visibility = View.VISIBLE
        }
    }
}
