/*
 * Binds each commodity of a life-hall activity into an item_home_life row. The row shows the
 * retail price after a yuan sign, and its picture is loaded with Glide.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.entity.response.HomeLifeInfoEntity

/**
 * 生活馆
 */
class HomeLifeAdapter : BaseQuickAdapter<HomeLifeInfoEntity.Data.Activity.Commodity, BaseViewHolder>(R.layout.item_home_life) {
    override fun convert(helper: BaseViewHolder?, item: HomeLifeInfoEntity.Data.Activity.Commodity?) {
        helper?.setText(R.id.tv_price, "¥${item?.retailPrice}")
        // The image address is a fixed store host prefix followed directly by commodityUrl, with
        // no separator inserted.
        Glide.with(mContext).load("http://store.example${item?.commodityUrl}").into(helper?.getView<ImageView>(R.id.iv_icon) as ImageView)
    }
}
