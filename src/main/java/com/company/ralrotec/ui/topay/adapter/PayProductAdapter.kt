/*
 * Binds each CommodityX into an item_pay_product row: thumbnail, name, count, pack size, price, an
 * optional struck-through reference price, a chilled/room-temperature split and three nested lists
 * for labels, gift items and package contents. Numeric fields arrive as strings. Any parse that
 * throws is caught and falls back to 0, which hides the view that depends on it. Every bind builds
 * fresh nested adapters, so nothing is carried between rows.
 */
package com.company.ralrotec.ui.topay.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.shoppingcar.adapter.GroupProductPayAdapter
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.helper.ShoppingCarDataHelper

@SuppressLint("SetTextI18n")
class PayProductAdapter : BaseQuickAdapter<CommodityX, BaseViewHolder>(R.layout.item_pay_product) {

    override fun convert(helper: BaseViewHolder?, item: CommodityX?) {
        // setGone(id, true) makes the view visible, so the divider is hidden only on the first
        // row.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        // The item's thumb path is appended to a fixed host prefix.
        Glide.with(mContext)
            .load("http://mall.example${item?.commodityThumb}")
            .into(helper?.getView<ImageView>(R.id.iv_order_product)!!)
        helper.getView<TextView>(R.id.tv_original_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_product_name, item?.commodityName)
        helper.setText(R.id.tv_number, "x${item?.commodityNumber}")
        // Pack size is shown as 1*size, for example commoditySize 6 gives 1*6.
        helper.setText(R.id.tv_code, "1*" + item?.commoditySize)
        // Points items show points plus cash, for example integral 10 and creditCommodity 5 give
        // 10积分+￥5. Other items show the price returned by ShoppingCarDataHelper.getPrice.
        helper.setText(R.id.tv_price, if (!item?.integral.isNullOrEmpty()) {
            "${item?.integral}积分+￥${item?.creditCommodity}"
        } else {
            "¥${ShoppingCarDataHelper.getPrice(item!!)}"
        })

        // For points items, the regular price always appears struck through as the reference.
        if (item?.integral?.isNotEmpty() == true) {
            helper.setText(R.id.tv_original_price, "¥${item.price}")
            helper.setGone(R.id.tv_original_price, true)
        } else {
            // A null or unparseable originalPrice1 becomes 0, which hides the struck price.
            val originalPrice = try {
                item?.originalPrice1?.toFloat() ?: 0f
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            if (originalPrice != 0f) {
                // The struck price shows only when it differs from the price that getPrice
                // returns.
                if (ShoppingCarDataHelper.getPrice(item!!) != item.originalPrice1) {
                    helper.setText(R.id.tv_original_price, "¥${item.originalPrice1}")
                    helper.setGone(R.id.tv_original_price, true)
                } else {
                    helper.setGone(R.id.tv_original_price, false)
                }
            } else {
                helper.setGone(R.id.tv_original_price, false)
            }
        }

        // Both counts stay 0 if parsing throws. For example, commodityNumber 2 and commoditySize 6
        // give totalCount 12.
        var totalCount = 0
        var iceCount = 0
        try {
            totalCount = if (!item?.commodityNumber.isNullOrEmpty() && !item?.commoditySize.isNullOrEmpty()) {
                item?.commodityNumber!!.toInt() * item.commoditySize!!.toInt()
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            iceCount = if (!item?.frozenCount.isNullOrEmpty()) {
                item?.frozenCount!!.toInt()
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // With frozenCount 4 and totalCount 12, the row reads 冰镇~4 and 常温~8. With no chilled
        // units, the split row is hidden.
        if (iceCount > 0) {
            helper.setText(R.id.tv_ice_count, "冰镇~${if (item != null) item.frozenCount else ""}")
            helper.setText(R.id.tv_no_ice_count, "常温~${totalCount-iceCount}")
            helper.setGone(R.id.ll_ice_count, true)
        } else {
            helper.setGone(R.id.ll_ice_count, false)
        }


        // The layout manager and adapter are replaced on every bind, which overrides whatever a
        // recycled holder had.
        val rvTag = helper.getView<RecyclerView>(R.id.rv_tag)
        val tagAdapter = PayProductTagAdapter()
        rvTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTag.adapter = tagAdapter
        tagAdapter.setNewData(item?.commodityLabels)

        val rvGiveProduct = helper.getView<RecyclerView>(R.id.rv_give)
        rvGiveProduct.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // setType is not called here, so the gift adapter keeps its defaults.
        val giveProductAdapter = subOrderGiveProductAdapter()
        rvGiveProduct.adapter = giveProductAdapter
        giveProductAdapter.setNewData(item?.activityAbComms)


        // Package contents are bound only when the list is non-empty. Otherwise the whole group
        // block is hidden.
        if (!item?.commodityPackageList.isNullOrEmpty()) {
            val rvGroup = helper.getView<RecyclerView>(R.id.rv_group)
            rvGroup.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            val groupAdapter = GroupProductPayAdapter()
            rvGroup.adapter = groupAdapter
            groupAdapter.setNewData(item?.commodityPackageList)
            helper.setGone(R.id.ll_group, true)
        } else {
            helper.setGone(R.id.ll_group, false)
        }
    }
}
