/*
 * Renders each promotion string as a label and a text, with both parts stored in the one string
 * and split apart while binding. Labels containing "PLUS" get VIP styling and a consult link that
 * opens the VIP screen through RouterManager.
 */
package com.company.ralrotec.ui.product.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager

class ProductActiveAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_detail_active) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.setGone(R.id.view_divider, helper.adapterPosition != 0)
        // For "PLUS!@#Extra gift", element 0 "PLUS" fills the label and element 1 "Extra gift"
        // fills the text.
        val strArray = item?.split("!@#")
        helper?.setText(R.id.tv_active_label, strArray?.get(0))
        helper?.setText(R.id.tv_active, strArray?.get(1))

        if (strArray!![0].contains("PLUS")) {
            helper?.setBackgroundRes(R.id.tv_active_label, R.drawable.shape_active_label_vip)
            helper?.setTextColor(R.id.tv_active_label, ContextCompat.getColor(mContext, R.color.color_FFE0B4))
            // The consult link shows only to users for whom isEnjoyVipPrice is false.
            helper?.setGone(R.id.tv_consult_vip, !UserInfoManager.isEnjoyVipPrice())
        } else {
            helper?.setBackgroundRes(R.id.tv_active_label, R.drawable.shape_active_label)
            helper?.setTextColor(R.id.tv_active_label, ContextCompat.getColor(mContext, R.color.color_35A5FF))
            helper?.setGone(R.id.tv_consult_vip, false)
        }
        // The listener is set on every bind, but a hidden link gets no taps.
        helper?.getView<TextView>(R.id.tv_consult_vip)?.setOnClickListener{
            RouterManager.routerToVipActivity(mContext)
        }
    }
}
