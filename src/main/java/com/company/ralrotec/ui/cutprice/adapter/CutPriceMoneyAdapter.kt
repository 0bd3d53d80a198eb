/*
 * Renders each ActivityHelpRecord as an item_cut_price_money row with the helper's avatar, name,
 * time and helped amount.
 */
package com.company.ralrotec.ui.cutprice.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.cutprice.entity.response.ActivityHelpRecord

class CutPriceMoneyAdapter constructor() : BaseQuickAdapter<ActivityHelpRecord, BaseViewHolder>(R.layout.item_cut_price_money) {


    override fun convert(helper: BaseViewHolder, item: ActivityHelpRecord?) {
        Glide.with(mContext).load(item?.wxAvatarUrl).into(helper.getView<ImageView>(R.id.iv_icon))
        helper.setText(R.id.tv_name, item?.userName)
        helper.setText(R.id.tv_time, item?.create_time)
        // The amount gets both the ¥ sign and the 元 suffix, so a helpPrice of 5.5 shows as ¥5.5元.
        helper.setText(R.id.tv_money, "¥" + item?.helpPrice + "元")

    }
}
