/*
 * Binds each commodity into an item_find_active row with its image, name, retail price, size and
 * tag list. The add-to-cart icon shows only while inventory is not 0, and clicks on it reach the
 * adapter's child-click listener.
 */
package com.company.ralrotec.ui.find.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.entity.response.HomeLifeInfoEntity
import com.company.ralrotec.ui.product.adapter.ProductTagAdapter

class FindActiveAdapter : BaseQuickAdapter<HomeLifeInfoEntity.Data.Activity.Commodity, BaseViewHolder>(R.layout.item_find_active) {
    override fun convert(helper: BaseViewHolder?, item: HomeLifeInfoEntity.Data.Activity.Commodity?) {
        Glide.with(mContext).load("http://shop.example" + item?.commodityUrl).into(helper?.getView(R.id.icon) as ImageView)
        helper.setText(R.id.tv_find_name, item?.commodityName)
        helper.setText(R.id.tv_find_price, "¥" + item?.retailPrice)
        helper.setText(R.id.tv_find_size, "1*" + item?.commoditySize)
        val rc_tag = helper.getView<RecyclerView>(R.id.rc_tag)
        rc_tag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val tagAdapter = ProductTagAdapter()
        rc_tag.adapter = tagAdapter
        // The labels go to the tag adapter unfiltered, and a fresh adapter on each bind keeps
        // recycled rows from showing stale tags.
        tagAdapter.setNewData(item?.commodityLabels)

        // setVisible switches between visible and invisible, so the icon keeps its space. A null
        // item or null inventory counts as in stock.
        if (item?.inventory==0){
            helper.setVisible(R.id.iv_add_shopping_car,false)
        }else{
            helper.setVisible(R.id.iv_add_shopping_car,true)
        }

        helper.addOnClickListener(R.id.iv_add_shopping_car)

    }
}
