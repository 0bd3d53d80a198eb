/*
 * Binds one gift item in an order detail. It loads the image from a fixed host prefix plus
 * imageUrl, shows the title and quantity, picks a price label by gift type, and makes the whole
 * row open a product detail screen.
 */
package com.company.ralrotec.ui.order.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.order.entity.response.OrderDetailEntity
import android.widget.ImageView

/**
 * 赠品适配器
 */
class OrderDetailGiveAdapter :
        BaseQuickAdapter<OrderDetailEntity.Orders.OrderDetail.OrderDetailGiveEntity, BaseViewHolder>(R.layout.item_order_detail_give_product) {

    override fun convert(helper: BaseViewHolder?, item: OrderDetailEntity.Orders.OrderDetail.OrderDetailGiveEntity?) {
        Glide.with(mContext).load("http://mall.example" + item?.imageUrl)
                .into(helper?.getView<ImageView>(R.id.iv_order_product) as ImageView)
        // From here helper is used without ?. because the cast above succeeds only when helper is
        // non-null.
        helper.setText(R.id.tv_product_name, item?.itemTitle)   //名称
        helper.setText(R.id.tv_number, "x ${item?.quantity}")   //数量
        //商品价格
        if (item?.activityRules == "买一赠一" || item?.mzCommType == "3") {
            // The checks run in order: the buy-one-get-one rule or mzCommType "3" gives the
            // buy-gift label, then mzCommType "4" the threshold-gift label, then combo "2" the
            // set-meal label; only otherwise is unitPrice shown.
            helper.setText(R.id.tv_price, "买赠")                    //购买赠送
        } else if (item?.mzCommType == "4") {
            helper.setText(R.id.tv_price, "满额赠品")
        } else {
            if (item?.combo == "2") {
                helper.setText(R.id.tv_price, "套餐商品")
            } else {
                helper.setText(R.id.tv_price, "￥${item?.unitPrice}")    //价格
            }
        }
        var commId = item?.skuId
        // Buy-gift items open the main commodity's page through mainCommId; every other item opens
        // its own skuId.
        if (item?.mzCommType == "3") {//判断是否是买赠的商品
            commId = item.mainCommId
        }
        helper.itemView.setOnClickListener {
            RouterManager.routerToProductDetailActivity(mContext, commId)
        }
    }
}
