/*
 * Binds VIP benefit entries into item_home_vip_interest cells, with each benefit's name as the
 * title and its homeImage, passed as a drawable resource id, as the background.
 */
package com.company.ralrotec.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity

/**
 * Vip权益
 */
class HomeVipInterestAdapter : BaseQuickAdapter<VipRightEntity, BaseViewHolder>(R.layout.item_home_vip_interest) {
    override fun convert(helper: BaseViewHolder?, item: VipRightEntity?) {
        helper?.setText(R.id.tv_title, item?.name)
        helper?.setImageResource(R.id.iv_bg, item!!.homeImage)
        helper?.setText(R.id.tv_title, item?.name)
    }
}
