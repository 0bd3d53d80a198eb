/*
 * Fills each product detail coupon row with only a ProductCouponListEntity's activityName, using
 * the layout that ProductDetailCommonCouponAdapter fills from another entity type.
 */
package com.company.ralrotec.ui.product.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.product.entity.response.ProductCouponListEntity

//优惠券
class ProductDetailCouponAdapter : BaseQuickAdapter<ProductCouponListEntity, BaseViewHolder>(R.layout.item_product_detail_coupon) {

    override fun convert(helper: BaseViewHolder?, item: ProductCouponListEntity) {
        helper?.setText(R.id.tv_coupon_name,item.activityName)

    }
}
