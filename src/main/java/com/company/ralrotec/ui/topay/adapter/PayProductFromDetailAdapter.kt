/*
 * Fills the same item_pay_product layout from a ProductDetailEntity, reading every value through
 * commodityInfo1: carousel image, name, count, price, a struck original price and a horizontal
 * label list. It touches no divider, points, chilled, gift or package views, so those keep
 * whatever state the layout or a recycled holder gives them.
 */
package com.company.ralrotec.ui.topay.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductDetailEntity

class PayProductFromDetailAdapter : BaseQuickAdapter<ProductDetailEntity, BaseViewHolder>(R.layout.item_pay_product) {

    override fun convert(helper: BaseViewHolder?, item: ProductDetailEntity?) {
        Glide.with(mContext)
            .load("http://mall.example${item?.commodityInfo1?.carouselPhoto1}")
            .into(helper?.getView<ImageView>(R.id.iv_order_product)!!)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_product_name, item?.commodityInfo1?.commodityName)
        helper.setText(R.id.tv_number, "x${item?.commodityInfo1?.commodityNumber}")
        helper.setText(R.id.tv_price, "¥${item?.commodityInfo1?.price}")
        // Values are compared with ==, so equal values, or both being null, hide the original
        // price. For example, price 20 and originalPrice1 25 show ¥25 struck through.
        if (item?.commodityInfo1?.price == item?.commodityInfo1?.originalPrice1) {
            tvOriginalPrice.visibility = View.GONE
        } else {
            tvOriginalPrice.visibility = View.VISIBLE
            helper.setText(R.id.tv_original_price, "¥${item?.commodityInfo1?.originalPrice1}")
        }
        // This layout's tag list is looked up under the id tv_tag.
        val rvTag = helper.getView<RecyclerView>(R.id.tv_tag)
        val tagAdapter = PayProductTagAdapter()
        rvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTag.adapter = tagAdapter
        tagAdapter.setNewData(item?.commodityInfo1?.commodityLabels)
    }
}
