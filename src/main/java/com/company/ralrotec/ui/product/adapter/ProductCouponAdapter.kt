/*
 * Binds each coupon entity to one row of the coupon list. The face value, name, type label, title
 * and use rule are copied into text views, and the claim button is styled from the entity's
 * enable_fetch flag. The button is registered as a child click target, so taps on it go to
 * whatever child click listener the host sets on this adapter.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity

/**
 * 优惠券
 */
class ProductCouponAdapter : BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_coupon) {

    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity) {
        // The divider is visible only for rows after the first, so the top row never has a line
        // above it.
        helper?.setGone(R.id.view_divider,helper!!.adapterPosition != 0)
        //卡券面值
        helper?.setText(R.id.tv_coupon_value, item.activityFaceValue.toString())
        //卡券名称
        helper?.setText(R.id.tv_coupon_name, item.activityName)
        //卡券标签
        helper?.setText(R.id.tv_coupon_label, item.activityType)
        // The activity name appears twice, here as the title and above in tv_coupon_name.
        helper?.setText(R.id.tv_title, item.activityName)
        //使用规则
        helper?.setText(R.id.tv_coupon_rule, item.activityUseRule)

        //是否允许领取优惠券
        if (item.enable_fetch) {
            //允许领取优惠券
            helper?.setText(R.id.tv_acquire, "点击领取")
            helper?.setTextColor(R.id.tv_acquire, ContextCompat.getColor(mContext, R.color.white))
            helper?.setBackgroundRes(R.id.tv_acquire, R.drawable.shape_product_coupon_acquire)
            // The claimed mark stays hidden while the coupon can still be claimed.
            helper?.setGone(R.id.iv_coupon_acquire_complete, false)
        } else {
            //不允许领取优惠券
            helper?.setText(R.id.tv_acquire, "已领取")
            helper?.setTextColor(R.id.tv_acquire, ContextCompat.getColor(mContext, R.color.color_35A5FF))
            helper?.setBackgroundRes(R.id.tv_acquire, R.drawable.shape_product_coupon_acquire_complete)
            helper?.setGone(R.id.iv_coupon_acquire_complete, true)
        }
        // This is registered on every bind whatever enable_fetch says, so the listener also fires
        // for already-claimed coupons and must check the flag itself.
        helper?.addOnClickListener(R.id.tv_acquire)
    }
}
