/*
 * Binds each AppointmentTime as a date row: the date formatted by TimeUtils.getDate with
 * yyyy-MM-dd, followed by the weekday in full-width brackets. The row whose isSelect is true is
 * highlighted.
 */
package com.company.ralrotec.ui.topay.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.topay.entity.response.AppointmentTime
import com.ralrotec.base.utils.TimeUtils

class SendTimeSelectDateAdapter: BaseQuickAdapter<AppointmentTime, BaseViewHolder>(R.layout.item_send_time_select_date) {

    override fun convert(helper: BaseViewHolder, item: AppointmentTime) {
        helper.setText(R.id.tv_date, TimeUtils.getDate(item.date, "yyyy-MM-dd") + "（${item.week}）")
        // Both branches set the background and the text colour. This undoes the highlight a
        // recycled holder may still carry. The selected row gets white with 333333 text, and the
        // others get transparent with 666666.
        if (item.isSelect) {
            helper.setBackgroundColor(R.id.cons_bg, ContextCompat.getColor(mContext, R.color.white))
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.color_333333))
        } else {
            helper.setBackgroundColor(R.id.cons_bg, ContextCompat.getColor(mContext, R.color.transparent))
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.color_666666))
        }
    }
}
