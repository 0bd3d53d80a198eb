/*
 * Binds balance records into rows: the icon depends on the adapter-wide type, and each entry
 * supplies the title, a two-decimal amount and the time.
 */
package com.company.ralrotec.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.Constant
import com.company.ralrotec.ui.mine.entity.response.BalanceRecordListEntity

class BalanceRecordAdapter :
    BaseQuickAdapter<BalanceRecordListEntity.BalanceRecordEntity, BaseViewHolder>(R.layout.item_balance_record) {
    // 0: recharge records, 1: consume records
    var type: Int = 0

    override fun convert(helper: BaseViewHolder?, item: BalanceRecordListEntity.BalanceRecordEntity?) {
        // Only the row at position 0 shows the divider, because setGone hides it at any nonzero
        // position.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        // Any type other than 0 or 1 sets no icon, so the row keeps whatever image it already has.
        when (type) {
            0 -> {
                helper?.setImageResource(R.id.iv_balance_record, R.mipmap.icon_balance_record_recharge)
            }
            1 -> {
                helper?.setImageResource(R.id.iv_balance_record, R.mipmap.icon_balance_record_consume)
            }
        }
        helper?.setText(R.id.tv_balance_title, Constant.BALANCE_RECORD_TYPES[item?.action])
        // For example, an occur of 12.5 is shown as 12.50.
        helper?.setText(R.id.tv_balance_price, String.format("%.2f", item?.occur))
        helper?.setText(R.id.tv_balance_time, item?.tran_time)
    }
}
