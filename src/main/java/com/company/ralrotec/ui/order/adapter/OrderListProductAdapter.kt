/*
 * Renders one product row of an order list: image, title, quantity, a price cell, a nested gift
 * list, two tag labels and an iced versus room-temperature split. The owner must set deliveryType
 * and isActivity before the list binds, because convert reads them for every row. Both apply to
 * all rows alike.
 */
package com.company.ralrotec.ui.order.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.order.entity.response.OrderListEntity

class OrderListProductAdapter :
    BaseQuickAdapter<OrderListEntity.Order.OrderDetail, BaseViewHolder>(R.layout.item_order_list_product) {

    /**配送方式*/
    var deliveryType = ""

    /**是否活动订单*/
    var isActivity = ""

    override fun convert(helper: BaseViewHolder?, item: OrderListEntity.Order.OrderDetail?) {
        //商品图片
        Glide.with(mContext).load("http://mall.shop.example${item?.imageUrl}")
            .into(helper?.getView<ImageView>(R.id.iv_order_product)!!)
        //商品名称
        helper.setText(R.id.tv_product_name, item?.itemTitle)
        //数量
        helper.setText(R.id.tv_product_count, "x ${item?.quantity}")
        //价格
        if (item?.activityRules == "买一赠一") {
            // The checks run in order, so an item that matches several rules shows only the first
            // label. Only the last branch shows a price; for example, a unitPrice of 12.5 shows as
            // ¥12.5.
            helper.setText(R.id.tv_product_price, "买赠")
            helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(mContext, R.color.color_333333))
        } else if (item?.mzCommType == "4") {
            helper.setText(R.id.tv_product_price, "满额赠品")
            helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(mContext, R.color.color_F20000))
        } else if (item?.combo == "2") {
            helper.setText(R.id.tv_product_price, "套餐商品")
            helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(mContext, R.color.color_F20000))
        } else {
            // Every branch sets the colour, because a recycled holder keeps the colour left by its
            // previous row.
            helper.setTextColor(R.id.tv_product_price, ContextCompat.getColor(mContext, R.color.color_333333))
            helper.setText(R.id.tv_product_price, "¥${item?.unitPrice}")
        }
        // A new layout manager and OrderListGiveAdapter are built on each bind, so the nested list
        // shows only this item's giftComm.
        val rvGiveProductList = helper.getView<RecyclerView>(R.id.rv_give_product_list)
        rvGiveProductList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val listGiveAdapter = OrderListGiveAdapter()
        rvGiveProductList.adapter = listGiveAdapter
        listGiveAdapter.setNewData(item?.giftComm)


        //7秒杀  9、10积分兑换
        when (deliveryType) {

            "7" -> {
                helper.setText(R.id.tv_label_1, "[秒杀]")
                helper.setGone(R.id.tv_label_1, true)
            }
            "9", "10" -> {
                helper.setText(R.id.tv_label_1, "[积分兑换]")
                helper.setGone(R.id.tv_label_1, true)
            }
            else -> {
                // With false, setGone hides the view, and with true it shows it. So each case
                // either shows tv_label_1 or hides it, and no stale label stays from a recycled
                // row.
                helper.setGone(R.id.tv_label_1, false)
            }
        }

        if (isActivity == "1") {
            helper.setText(R.id.tv_label_2, "[邀新]")
            helper.setGone(R.id.tv_label_2, true)
        } else
            helper.setGone(R.id.tv_label_2, false)

        //冰块数量
        //总数量
        var totalCount = 0
        //冰镇总数量
        var frozenTotalCount = 0

        // totalCount is quantity times spec; for example, "3" and "6" give 18. If either is null,
        // empty or not an integer, it stays 0 and the exception is only printed.
        try {
            if (!item?.quantity.isNullOrEmpty() && !item?.spec.isNullOrEmpty()) {
                totalCount = item?.quantity!!.toInt() * item.spec!!.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // frozenTotalCount stays 0 when frozenCount is missing or not an integer.
        try {
            if (!item?.frozenCount.isNullOrEmpty()) {
                frozenTotalCount = item?.frozenCount!!.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // With frozenCount 4 and totalCount 18, the row shows 4 iced and 14 room-temperature. A
        // zero count hides the whole ll_ice_count block.
        if (frozenTotalCount > 0) {
            helper.setText(R.id.tv_ice_count, "冰镇~${item?.frozenCount}")
            helper.setText(R.id.tv_no_ice_count, "常温~${totalCount - frozenTotalCount}")
            helper.setGone(R.id.ll_ice_count, true)
        } else {
            helper.setGone(R.id.ll_ice_count, false)
        }

    }
}
