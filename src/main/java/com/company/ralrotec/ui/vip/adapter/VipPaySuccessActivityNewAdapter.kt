/*
 * Binds activity rows on the membership success page, each with a rounded image, its info text and
 * a background that marks the selected row.
 */
package com.company.ralrotec.ui.vip.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.ralrotec.base.manager.ImageLoadManager

/**
 * 开通会员成功页-活动新UI
 */
class VipPaySuccessActivityNewAdapter : BaseQuickAdapter<VipPaySuccessActivityEntity, BaseViewHolder>(R.layout.item_vip_pay_success_activity_new) {
    override fun convert(helper: BaseViewHolder?, item: VipPaySuccessActivityEntity?) {
        // The divider shows on every row except position 0, since setGone's flag means visible.
        helper?.setGone(R.id.view_divider, helper.layoutPosition != 0)
        ImageLoadManager.loadRoundImage(mContext, item?.activityImage!!, helper?.getView<ImageView>(R.id.iv_image) as ImageView, 20, R.mipmap.item_vip_pay_success_activity_image_default)
        helper?.setText(R.id.tv_activity_info, item?.activityInfo)
        // selected swaps between the two row backgrounds, so the caller must flip the flag and
        // rebind to move the highlight.
        helper?.setBackgroundRes(R.id.rl_info, if (item!!.selected) R.drawable.shspe_item_vip_pay_success_activity_selected_new else R.drawable.shspe_item_vip_pay_success_activity_new)
    }
}
