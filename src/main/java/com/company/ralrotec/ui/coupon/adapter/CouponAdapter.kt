/*
 * Binds each coupon activity to an item_coupon_list row: amount, type, name and rules as text, the
 * dispatch rate as both a percentage label and a progress bar, and a claim button whose text,
 * colours, background and clickability switch on whether the user may still fetch the coupon.
 */
package com.company.ralrotec.ui.coupon.adapter

import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.coupon.entity.response.CouponListEntity
import com.ralrotec.base.utils.DataUtils

class CouponAdapter :
    BaseQuickAdapter<CouponListEntity.Activity, BaseViewHolder>(R.layout.item_coupon_list) {

    override fun convert(helper: BaseViewHolder?, item: CouponListEntity.Activity?) {
        helper?.setText(R.id.moneyNum, DataUtils.formatDouble(item!!.face_value))
        helper?.setText(R.id.discount, item?.coupon_type)
        helper?.setText(R.id.price_desc, item?.coupon_name)
        helper?.setText(R.id.name_desc, item?.use_rule)
        helper?.setText(R.id.t2, "剩余${item?.dispatch_total_rate}%")
        val tvState = helper?.getView<TextView>(R.id.tv_state)
        val progress = helper?.getView<ProgressBar>(R.id.progress)
        progress?.progress = item?.dispatch_total_rate!!.toInt()
        // user_enable_fetch true gives the claim-now style; false gives the already-claimed style
        // and makes the button non-clickable.
        if (item.user_enable_fetch) {
            helper?.setText(R.id.tv_state, "立即领取")
            helper?.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.white))
            helper?.setBackgroundRes(R.id.tv_state, R.drawable.coupon_un_select)
            tvState?.isClickable = true
        } else {
            helper?.setText(R.id.tv_state, "已领取")
            helper?.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_0085f6))
            helper?.setBackgroundRes(R.id.tv_state, R.drawable.coupon_select)
            tvState?.isClickable = false
        }
        // Registers tv_state with the adapter's item-child click handling for every row, whichever
        // branch ran above.
        helper?.addOnClickListener(R.id.tv_state)
    }
}
