/*
 * Binds each group-buy order to a list row, showing its date, state, thumbnail, name, quantity and
 * paid amount. It shows or hides the action buttons from flags on the order and registers those
 * buttons for child-click handling.
 */
package com.company.ralrotec.ui.groupbuyorder.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.groupbuyorder.entity.response.GroupOrderListEntity

/**
 * 拼团订单列表
 */
class GroupOrderAdapter :
    BaseQuickAdapter<GroupOrderListEntity.Order, BaseViewHolder>(R.layout.item_group_order) {

    override fun convert(helper: BaseViewHolder, item: GroupOrderListEntity.Order) {
        helper.setText(R.id.tv_order_date, item.orderDate)
        helper.setText(R.id.tv_state, item.orderState)
        // The thumbnail URL is the fixed host plus `thumbPhoto`, so `thumbPhoto` must be a path
        // that starts with "/".
        Glide.with(mContext)
            .load("http://mall.example" + item.thumbPhoto)
            .into(helper.getView<ImageView>(R.id.iv_commodity_thumb))
        helper.setText(R.id.tv_commodity_name, item.commodityName)
        helper.setText(R.id.tv_commodity_size, "数量：x${item.commoditySize}")
        // The amount is formatted with the default locale, for example 12.5 becomes "实付￥12.50".
        helper.setText(R.id.tv_order_amount, "实付￥${String.format("%.2f", item.orderAmount)}")

        // `setGone` shows the view when its condition is true and hides it otherwise. Here the
        // detail button appears only when `unifiedOrder` is 1.
        helper.setGone(R.id.tv_see_group_detail, item.unifiedOrder == 1)//是否能查看详情,可以为true
        helper.setGone(R.id.tv_invite, item.shareInstance == 1)//是否分享拼团,可以为true
        helper.setGone(R.id.tv_invite_pick_goods, item.deliveryCode == 1)//是否邀请提货,可以为true

        // The cancel button needs the state "拼团中" or "待取货" and a `column11` other than "1". For
        // example, "待取货" with `column11` equal to "1" hides it.
        helper.setGone(
            R.id.tv_cancel_group,
            (item.orderState == "拼团中" || item.orderState == "待取货") && item.column11 != "1"
        )
        helper.setGone(
            R.id.tv_refund,
            item.orderState == "已取货" && item.returnType == "1"
        )

        // These child views are registered even while hidden, so the click handler must tell them
        // apart by view ID.
        helper.addOnClickListener(R.id.tv_invite)
        helper.addOnClickListener(R.id.tv_see_group_detail)
        helper.addOnClickListener(R.id.tv_invite_pick_goods)

        helper.addOnClickListener(R.id.tv_cancel_group)
        helper.addOnClickListener(R.id.tv_refund)
    }
}
