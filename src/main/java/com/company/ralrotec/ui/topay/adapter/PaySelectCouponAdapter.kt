/*
 * Lists coupons with their whole-number face value, name and begin~end validity, and marks at most
 * one row as chosen.
 */
package com.company.ralrotec.ui.topay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.topay.entity.response.IfHasCouponEntity

class PaySelectCouponAdapter : BaseQuickAdapter<IfHasCouponEntity.Coupon, BaseViewHolder>(R.layout.item_select_coupon) {

    /**
     * This is the adapter position of the chosen coupon, and -1 means none. Changing it redraws
     * nothing, so a notify call must follow.
     */
    public var currentPosition = -1

    override fun convert(helper: BaseViewHolder?, item: IfHasCouponEntity.Coupon?) {
        helper?.setText(R.id.tv_amount, "¥${item?.face_value?.toInt()}")
        helper?.setText(R.id.tv_type_info, item?.name)
        helper?.setText(R.id.time, "${item?.begin_date}~${item?.end_date}")
        helper?.setImageResource(R.id.iv_is_select, if (helper.adapterPosition == currentPosition) {
            R.mipmap.shopping_select } else R.mipmap.shopping_unselect)
    }
}
