/*
 * Binds a user's coupon to an item_my_coupon row, showing face value, name, rule, validity range
 * and minimum-spend condition, then styles the row from its status string. Status drives three
 * things separately: the button label, the row and button backgrounds (unused versus anything
 * else), and the text colour of the value fields (expired, used or voided versus anything else).
 */
package com.company.ralrotec.ui.coupon.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.coupon.entity.response.MyCouponEntity
import com.ralrotec.base.utils.DataUtils

class MyCouponAdapter :BaseQuickAdapter<MyCouponEntity.Coupon, BaseViewHolder>(R.layout.item_my_coupon) {
    override fun convert(helper: BaseViewHolder?, item: MyCouponEntity.Coupon?) {
        helper?.setText(R.id.moneyNum, DataUtils.formatDouble(item!!.face_value))
        helper?.setText(R.id.discount, item?.name)
        helper?.setText(R.id.use_rule, item?.use_rule)
        helper?.setText(R.id.time, "${item?.begin_date}~${item?.end_date}")
        // The minimum spend is inserted as an integer via toInt(); a null conditionValue yields
        // the text null.
        helper?.setText(R.id.conditionValue, "满${item?.conditionValue?.toInt()}可用")
        // Only an unused coupon gets the action label 去使用; every other status is shown verbatim.
        helper?.setText(R.id.status,if(item?.status =="未使用") "去使用" else item?.status )
        val root_view = helper?.getView<LinearLayout>(R.id.root_view)
        val status = helper?.getView<TextView>(R.id.status)
        if (item?.status =="未使用"){
            root_view?.setBackgroundResource(R.mipmap.bg_coupon)
            status?.setBackgroundResource(R.drawable.my_coupon)
        }else{
            root_view?.setBackgroundResource(R.mipmap.bg_coupon_not)
            status?.setBackgroundResource(R.drawable.my_coupon_not)
        }

        // Statuses other than these three, including 未使用 and any unknown value, keep the
        // highlighted colour.
        if (item?.status =="已过期" || item?.status =="已使用" || item?.status =="已作废"){
            helper?.setTextColor(R.id.t1,ContextCompat.getColor(mContext, R.color.color_333333))
            helper?.setTextColor(R.id.moneyNum,ContextCompat.getColor(mContext, R.color.color_333333))
            helper?.setTextColor(R.id.conditionValue,ContextCompat.getColor(mContext, R.color.color_333333))
        }else{
            helper?.setTextColor(R.id.t1,ContextCompat.getColor(mContext, R.color.color_0085f6))
            helper?.setTextColor(R.id.moneyNum,ContextCompat.getColor(mContext, R.color.color_0085f6))
            helper?.setTextColor(R.id.conditionValue,ContextCompat.getColor(mContext, R.color.color_0085f6))
        }
        helper?.addOnClickListener(R.id.status)

    }

}
