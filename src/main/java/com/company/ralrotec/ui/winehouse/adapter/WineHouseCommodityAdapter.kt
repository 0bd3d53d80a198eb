/*
 * Binds one commodity in a wine-house row: its image from a fixed host, its name, its retail price
 * and a horizontal strip of its labels. The label strip gets a new ProductTagAdapter on every
 * bind, which replaces any adapter the recycled view held before.
 */
package com.company.ralrotec.ui.winehouse.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.adapter.ProductTagAdapter
import com.company.ralrotec.ui.winehouse.entity.response.Commodity

class WineHouseCommodityAdapter : BaseQuickAdapter<Commodity, BaseViewHolder>(R.layout.item_wine_house_commodity) {
    override fun convert(helper: BaseViewHolder?, item: Commodity) {
        Glide.with(mContext)
            .load("http://mall.example${item.commodityUrl}")
            .into((helper?.getView<ImageView>(R.id.imageView) as ImageView))

        helper.setText(R.id.tv_name,item.commodityName)
        // The price is shown as stored with the yuan sign in front; for example, retailPrice 12.5
        // shows as ￥12.5, with no rounding or formatting.
        helper.setText(R.id.tv_price,"￥${item.retailPrice}")

        val recyclerView = helper.getView<RecyclerView>(R.id.rc_tag)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapter = ProductTagAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(item.commodityLabels)
    }
}
