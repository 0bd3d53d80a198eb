/*
 * Binds one order card in an order list. convert first hides every action button, then shows a
 * subset chosen by the order state and, in some states, by delivery type, so a recycled row never
 * keeps buttons from an earlier order. It then fills the reservation label and the total and
 * credit text, and nests a non-scrolling product list built with a new OrderListProductAdapter.
 * Button taps go out through the adapter's child-click listener, and a tap on a product row opens
 * the order detail screen.
 */
package com.company.ralrotec.ui.order.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.order.entity.response.OrderListEntity
import java.text.DecimalFormat

class OrderAdapter : BaseQuickAdapter<OrderListEntity.Order, BaseViewHolder>(R.layout.item_order) {

    override fun convert(helper: BaseViewHolder?, item: OrderListEntity.Order?) {
        helper?.setText(R.id.tv_time, item?.createTime)//设置时间
        // The state text comes from the Constant.ORDER_STATUS lookup keyed by state; a missing or
        // empty entry falls back to the closed label.
        if (Constant.ORDER_STATUS[item?.state].isNullOrEmpty()) {
            helper?.setText(R.id.tv_state, "订单关闭") //设置状态--异常处理
        } else {
            helper?.setText(R.id.tv_state, Constant.ORDER_STATUS[item?.state])//设置状态
        }
        // setGone(id, false) hides a view and removes its space, while v_line uses
        // setVisible(false), which hides it but keeps its space; the branches below show views
        // again with setGone(id, true).
        helper?.setGone(R.id.tv_pay, false)  //去支付
        helper?.setGone(R.id.tv_again, false)   //再次购买
        helper?.setGone(R.id.iv_delete, false)//删除
        helper?.setVisible(R.id.v_line, false)//线
        helper?.setGone(R.id.tv_again_item, false) //再来一单
        helper?.setGone(R.id.tv_info_return, false)//申请退货
        helper?.setGone(R.id.bt_modify_address, false) //修改地址
        helper?.setGone(R.id.bt_cancel, false)//取消订单
        when (item?.state) {
            "1" -> {//待配送
                // The pay button appears only when returnCancelType is "1"; modify-address and
                // cancel always show in this state.
                helper?.setGone(R.id.tv_pay, item.returnCancelType == "1") //returnCancelType等于1时展示
                helper?.setGone(R.id.bt_modify_address, true)
                helper?.setGone(R.id.bt_cancel, true)
            }
            "2" -> {//去支付
                // Delivery types "1" and "9" get buy-again and types "2", "7", "8" and "10" get
                // reorder; any other type leaves pay, cancel and both buy buttons hidden.
                when (item.deliveryType) {//配送类型
                    "1", "9" -> {
                        helper?.setGone(R.id.tv_pay, item.returnCancelType == "1")
                        helper?.setGone(R.id.tv_again, true)
                        helper?.setGone(R.id.bt_cancel, true)
                    }
                    "2",
                    "10", "7",
                    "8" -> {
                        helper?.setGone(R.id.tv_pay, item.returnCancelType == "1")
                        helper?.setGone(R.id.tv_again_item, true)
                        helper?.setGone(R.id.bt_cancel, true)
                    }
                }
            }
            "3" -> {//待收货
                // Only delivery types "1" and "9" show buy-again and cancel here; other types show
                // no action.
                when (item.deliveryType) {
                //展示再次购买
                    "1", "9" -> {
                        helper?.setGone(R.id.tv_again, true)
                        helper?.setGone(R.id.bt_cancel, true)
                    }
                }
            }
            "5" -> {//已完成
                // returnType "1" offers after-sales and cancel; any other value offers delete with
                // its separator line.
                if (item.returnType == "1") {//退货
                    helper?.setGone(R.id.tv_info_return, true)//申请售后
                    helper?.setGone(R.id.bt_cancel, true)//取消订单
                } else {//删除订单
                    helper?.setGone(R.id.iv_delete, true)
                    helper?.setGone(R.id.v_line, true)
                }
            }
            "60", "63", "64", "7" -> {//已取消/已关闭/已失效/异常
                // These final states only allow deleting the order.
                helper?.setGone(R.id.iv_delete, true)
                helper?.setGone(R.id.v_line, true)
            }
        }
        // Runs after the state branches so it overrides them: activity orders hide pay with
        // setVisible(false), which keeps its space instead of collapsing it.
        if (item?.column11 == "1" && helper != null) {//活动订单
            helper.setVisible(R.id.tv_pay, false)
        }
        // The reservation label needs delivery type "1" or "9", orderDeliveryType "2" and a start
        // time; with start A and end B the text is "预约单 \nA-B", and with no end it is "预约单 \nA".
        if ((item?.deliveryType == "1" || item?.deliveryType == "9")
                && item?.orderDeliveryType == "2" && !item?.orderDeliveryTime.isNullOrEmpty()) {//预约单显示
            //如果结束时间不为空拼接一个 “-”
            helper?.setText(R.id.tv_order_type, "预约单 \n${item?.orderDeliveryTime}${if (item?.orderDeliveryEndTime.isNullOrEmpty()) "" else "-${item?.orderDeliveryEndTime}"}")
            // Blue for states "1", "2" and "3", grey for every other state.
            helper?.setTextColor(R.id.tv_order_type, if (item?.state == "1"
                    || item?.state == "2"
                    || item?.state == "3"
            ) ContextCompat.getColor(mContext, R.color.color_3A83E9) else ContextCompat.getColor(mContext, R.color.color_999999))
            helper?.setGone(R.id.tv_order_type, true)
        } else {
            helper?.setGone(R.id.tv_order_type, false)
        }
        helper?.setText(R.id.tv_total, "共${item?.skuQuantity}件,实付金额:")

        //设置积分
        if (item?.credit.isNullOrEmpty()) {
            // With no credit only the cash amount shows, e.g. realTotal 9.9 gives "￥9.9".
            helper?.setText(R.id.tv_credit, "￥${item?.realTotal}")
        } else {
            if (helper != null) {
                try {
                    // The "#" pattern drops the fraction with half-even rounding, so credit
                    // "200.0" shows as "200" and "12.5" as "12"; if toFloat cannot parse the
                    // string it throws, and the catch shows the raw credit.
                    helper.setText(R.id.tv_credit, "￥${item?.realTotal}+${DecimalFormat("#").format(item?.credit?.toFloat())}积分")
                } catch (e: Exception) {
                    helper.setText(R.id.tv_credit, "￥${item?.realTotal}+${item?.credit}积分")
                    e.printStackTrace()
                }
            }
        }

        val rcList = helper?.getView<RecyclerView>(R.id.rc_detail)   //商品列表
        // The nested list cannot scroll either way, so gestures go to the outer list and the inner
        // one only lays out its rows; a new layout manager is set on every bind.
        rcList?.layoutManager = object : LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // A new product adapter on each bind gets this order's delivery type and activity flag;
        // null values become empty strings.
        val productAdapter = OrderListProductAdapter()
        productAdapter.apply {//判断配送信息
            deliveryType = item?.deliveryType ?: ""//判断配送信息
            isActivity = item?.column11 ?: ""//判断是不是活动
        }
        rcList?.adapter = productAdapter
        productAdapter.setNewData(item?.orderDetail)
        // A tap on any product row opens the order detail for this card's orderId, because the
        // handler captures this item.
        productAdapter.setOnItemClickListener { _, _, _ ->
            RouterManager.routerToOrderDetailActivity(mContext, item!!.orderId)
        }

        // These views report taps through the adapter's child-click listener, so the screen that
        // owns the adapter handles delete, pay, buy-again, address, reorder, return and cancel.
        helper?.addOnClickListener(R.id.iv_delete)
        helper?.addOnClickListener(R.id.tv_pay)
        helper?.addOnClickListener(R.id.tv_again)
        helper?.addOnClickListener(R.id.bt_modify_address)
        helper?.addOnClickListener(R.id.tv_again_item)
        helper?.addOnClickListener(R.id.tv_info_return)
        helper?.addOnClickListener(R.id.bt_cancel)
    }
}
