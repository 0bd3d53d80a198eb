/*
 * Binds each Activities item to a row with its banner image and a horizontal list of its
 * commodities. Each bind builds a new WineHouseCommodityAdapter for the inner RecyclerView and
 * fills it from commodityList. A tap on an inner item opens the product detail screen for that
 * commodity. A tap on the banner image goes to the outer adapter's child click listener.
 */
package com.company.ralrotec.ui.winehouse.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.winehouse.entity.response.Activities

class WineHouseAdapter : BaseQuickAdapter<Activities, BaseViewHolder>(R.layout.item_wine_house) {
    override fun convert(helper: BaseViewHolder?, item: Activities) {
        // photo1 is appended straight after the host with no separator added, so it has to carry
        // its own leading slash.
        Glide.with(mContext)
            .load("http://mall.example${item.photo1}")
            .into((helper?.getView<ImageView>(R.id.imageView) as ImageView))

        // Lazy on a local only delays creation until the adapter is first used two lines below, so
        // a new adapter is still made on every bind.
        val adapter by lazy { WineHouseCommodityAdapter() }
        val recyclerView = helper.getView<RecyclerView>(R.id.rec_commodity)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.adapter = adapter
        adapter.setNewData(item.commodityList)

        helper.addOnClickListener(R.id.imageView)
        // The handler reads adapter.data when the tap happens, so it resolves the position against
        // the list the inner adapter holds at that moment.
        adapter.setOnItemClickListener { _, _, position ->
            RouterManager.routerToProductDetailActivity(mContext,adapter.data[position].commodityId)
        }
    }
}
