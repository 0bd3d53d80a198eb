/*
 * Fills each product detail coupon row with only the coupon_name of a CouponListEntity.Activity,
 * using the same row layout as ProductDetailCouponAdapter.
 */
package com.company.ralrotec.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity

//优惠券
class ProductDetailCommonCouponAdapter : BaseQuickAdapter<CouponListEntity.Activity, BaseViewHolder>(R.layout.item_product_detail_coupon) {

    override fun convert(helper: BaseViewHolder?, item: CouponListEntity.Activity) {
        helper?.setText(R.id.tv_coupon_name, item.coupon_name)
    }
}
