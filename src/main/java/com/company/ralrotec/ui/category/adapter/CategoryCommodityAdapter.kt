/*
 * Binds one product row in the category list: the thumbnail is the item's path joined to a fixed
 * host, then name and price, a nested horizontal tag list, and sold-out and free-shipping markers.
 * Each of these is set again on every bind, so a recycled row keeps nothing from its previous
 * item.
 */
package com.company.ralrotec.ui.category.adapter

import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.adapter.ProductTagAdapter
import com.company.ralrotec.ui.product.entity.response.ProductListEntity
import com.company.ralrotec.ui.product.helper.ProductDataHelper

/**
 * 分类-商品适配器
 */
class CategoryCommodityAdapter : BaseQuickAdapter<ProductListEntity.Commodity, BaseViewHolder>(R.layout.item_category_right) {
    override fun convert(helper: BaseViewHolder?, item: ProductListEntity.Commodity?) {
        //商品
        Glide.with(mContext)
                .load("http://shop.example${item?.commodityThumb}")
                .into(helper?.getView<ImageView>(R.id.iv) as ImageView)
        helper.setText(R.id.tv_name, item?.commodityName)
        helper.setText(R.id.tv_price, "¥${item?.price}")

        //标签
        val rvTag = helper.getView<RecyclerView>(R.id.rv_tag).apply {
            // A new layout manager and ProductTagAdapter are attached on every bind, so the nested
            // list never shows tags from this holder's earlier item.
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        }
        val productTagAdapter = ProductTagAdapter()
        rvTag.adapter = productTagAdapter
        val statusList = ProductDataHelper.getProductListActiveLabelList(item?.commodityLabels)
        if (!statusList.isNullOrEmpty()) {
            productTagAdapter.setNewData(statusList)
            // BaseQuickAdapter's setGone(id, true) makes the view VISIBLE. With no tags it becomes
            // GONE and takes no space.
            helper.setGone(R.id.rv_tag, true)
        } else {
            helper.setGone(R.id.rv_tag, false)
        }

        //商品是否无货
        helper.setVisible(R.id.tv_no_enough, item?.qty == "0")

        //商品邮费标识
        helper.setVisible(R.id.tv_free_shipping, !item?.freeShipping.isNullOrEmpty() && item?.freeShipping == "1")
    }
}
