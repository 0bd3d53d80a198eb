/*
 * Binds coupon activities into rows showing the face value, name, type and usage rule. The acquire
 * button's text, colour and background depend on whether the user may still fetch the coupon. Taps
 * on that button are passed to the adapter's child click listener, so whoever listens performs the
 * fetch, and the row changes only when it is bound again with updated data.
 */
package com.company.ralrotec.ui.product.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity

class ProductCommonCouponAdapter : BaseQuickAdapter<CouponListEntity.Activity, BaseViewHolder>(R.layout.item_product_coupon) {
    override fun convert(helper: BaseViewHolder?, item: CouponListEntity.Activity) {
        // The divider is hidden only on the first row.
        helper?.setGone(R.id.view_divider, helper?.adapterPosition != 0)
        helper?.setText(R.id.tv_price, item.face_value.toString())
        helper?.setText(R.id.tv_product_title, item.coupon_name)
        helper?.setText(R.id.tv_price_label, item.coupon_type)
        helper?.setText(R.id.tv_title, item.coupon_name)
        helper?.setText(R.id.tv_threshold, item.use_rule)
        // When the coupon can still be fetched, the button reads "点击领取" in white and the claimed
        // stamp is hidden. Otherwise it reads "已领取" in the blue colour with the completed
        // background, and the stamp shows.
        if (item.user_enable_fetch) {
            helper?.setText(R.id.tv_acquire, "点击领取")
            helper?.setTextColor(R.id.tv_acquire, ContextCompat.getColor(mContext, R.color.white))
            helper?.setBackgroundRes(R.id.tv_acquire, R.drawable.shape_product_coupon_acquire)
            helper?.setGone(R.id.iv_coupon_acquire_complete, false)
        } else {
            helper?.setText(R.id.tv_acquire, "已领取")
            helper?.setTextColor(R.id.tv_acquire, ContextCompat.getColor(mContext, R.color.color_35A5FF))
            helper?.setBackgroundRes(R.id.tv_acquire, R.drawable.shape_product_coupon_acquire_complete)
            helper?.setGone(R.id.iv_coupon_acquire_complete, true)

        }

        //点击事件
        helper?.addOnClickListener(R.id.tv_acquire)
    }
}
