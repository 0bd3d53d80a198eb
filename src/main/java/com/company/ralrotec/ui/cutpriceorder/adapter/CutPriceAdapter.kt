/*
 * Binds one cut-price order row: it loads the image, fills the text fields, turns the order's
 * state and column1 codes into a Chinese status label, and shows or hides four action views. The
 * action views are decided per row from state, column1, column11 and returnType. Clicks on those
 * views are reported through the adapter's item-child click listener.
 */
package com.company.ralrotec.ui.cutpriceorder.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.cutpriceorder.entity.response.CutPriceEntity.Order

class CutPriceAdapter : BaseQuickAdapter<Order, BaseViewHolder>(R.layout.item_cut_price) {
    override fun convert(helper: BaseViewHolder, item: Order?) {
        // The image address is the fixed host followed directly by imageUrl, with no separator
        // added.
        Glide.with(mContext).load("http://shop.example"+ item?.imageUrl).into(helper.getView<ImageView>(R.id.iv_order_image))
        helper.setText(R.id.tv_order_name, item?.itemTitle)
        helper.setText(R.id.tv_product_name, item?.column2)
        helper.setText(R.id.tv_product_price, "¥ ${item?.realTimePrice}")
        helper.setText(R.id.tv_count_info, "x ${item?.quantity}")
        helper.setText(R.id.tv_time_info, item?.create_time)

        // Only states "1" and "2" are split further by column1. For example, state "2" with
        // column1 "1" gives 待付款, column1 "2" gives 砍价结束, and any other column1, including "3",
        // gives 支付超时. Unknown states give an empty label.
        val text = when (item?.state) {
            "1" -> {
                when(item.column1) {
                    "1" -> "已参与"
                    "2" -> "砍价结束"
                    else -> "支付超时"
                }
               }
            "2" -> {
                when(item.column1) {
                    "1" -> "待付款"
                    "2" -> "砍价结束"
                    else -> "支付超时"
                }
            }
            "3" -> "待使用"
            "4" -> "已完成"
            "60" ,"63" -> "已退货"
            "61","62" -> "审核中"
            "64" -> "已拒绝"
            "7" -> "已取消"
            else -> ""
        }

        helper.setText(R.id.tv_state, text)

        // Refund and logistics are hidden first because view holders are reused between rows. Only
        // the state "3" and "4" branches can turn them back on.
        helper.setGone(R.id.tv_refund, false)
        helper.setGone(R.id.tv_check_the_logistics, false)

        // setGone(id, true) shows a view and false removes it. For states "1" and "2", tv_go_see
        // shows and tv_button hides unless column1 is "3". In that case the row falls to the else
        // branch, which hides all four views.
        when {
            (item?.state == "2" && item?.column1 != "3") -> {
                helper.setGone(R.id.tv_go_see, true)
                helper.setGone(R.id.tv_button, false)
            }
            (item?.state == "1" && item?.column1 != "3") -> {
                helper.setGone(R.id.tv_go_see, true)
                helper.setGone(R.id.tv_button, false)
            }
            // State "3" is the only case that shows tv_button, and it shows it together with the
            // logistics view.
            item?.state == "3" ->{
                helper.setGone(R.id.tv_go_see, false)
                helper.setGone(R.id.tv_button, true)
                helper.setGone(R.id.tv_check_the_logistics, true)
                helper.setGone(R.id.tv_refund, false)
            }
            item?.state == "4" ->{
                helper.setGone(R.id.tv_go_see, false)
                helper.setGone(R.id.tv_button, false)
                // A completed order shows logistics unless column11 is "1", and shows refund only
                // when returnType is "1".
                helper.setGone(R.id.tv_check_the_logistics, item?.column11 != "1")
                helper.setGone(R.id.tv_refund,item?.returnType == "1")
            }
            else -> {
                helper.setGone(R.id.tv_go_see, false)
                helper.setGone(R.id.tv_button, false)
                helper.setGone(R.id.tv_check_the_logistics,false)
                helper.setGone(R.id.tv_refund, false)
            }
        }

        // Listeners are registered for all three views on every bind, even when they are hidden.
        // The click callback tells them apart by view id.
        helper.addOnClickListener(R.id.tv_button)
        helper.addOnClickListener(R.id.tv_check_the_logistics)//查看物流
        helper.addOnClickListener(R.id.tv_refund)//退款


    }


}
