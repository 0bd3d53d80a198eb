/*
 * Binds group-buy products into item_group_buy rows for a BaseQuickAdapter list, showing the cover
 * image, name, optional activity tag, group price, single-purchase price and size.
 */
package com.company.ralrotec.ui.groupbuy.adapter

import android.text.TextUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyEntity

class GroupBuyAdapter : BaseQuickAdapter<GroupBuyEntity.Datas, BaseViewHolder>(R.layout.item_group_buy) {

    override fun convert(helper: BaseViewHolder?, item: GroupBuyEntity.Datas) {
        // The cover path is appended to a fixed image host, so thumbPhoto is expected to be a
        // relative path.
        Glide.with(mContext).load("http://img.shop.example" + item.thumbPhoto)
                .into(helper!!.getView(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.commodityName)

        // TextUtils.isEmpty is true for both null and "", so the tag view is hidden in either
        // case.
        if (!TextUtils.isEmpty(item.activityLabel)) {
            helper.setVisible(R.id.tv_tag, true)
            helper.setText(R.id.tv_tag, item.activityLabel)
        } else {
            helper.setVisible(R.id.tv_tag, false)
        }

        helper.setText(R.id.tv_group_price, "￥" + item.activityPrice)
        helper.setText(R.id.tv_price, "单买价￥" + item.commodityPrice)
        helper.setText(R.id.tv_size, "1x" + item.commoditySize)
    }

}
