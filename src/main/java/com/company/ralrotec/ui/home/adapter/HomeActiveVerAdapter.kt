/*
 * Lays out a pair of banners per row, sizing both images from the screen width. It registers
 * clicks on each banner frame so the adapter's child-click callback can tell the two apart.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.ralrotec.base.utils.DensityUtils

/**
 * Each item is a list read at indexes 0 and 1, so it needs at least two banners.
 */
class HomeActiveVerAdapter : BaseQuickAdapter<ArrayList<BannerEntity>, BaseViewHolder>(R.layout.item_home_active_ver) {

    override fun convert(helper: BaseViewHolder?, item: ArrayList<BannerEntity>?) {
        // The width is a quarter of the screen width plus 4dp. With a 1080px screen and 12px for
        // 4dp, (1080+12)/4 = 273, and the height is 273*220/188 = 319 by integer division.
        val width = (DensityUtils.screenWidth(mContext) + DensityUtils.dp2px(mContext, 4f)) / 4
        Glide.with(mContext).load("http://images.example" + item?.get(0)?.bannerPicture).override(width, width * 220/188).fitCenter().into(helper!!.getView<ImageView>(R.id.iv_left))
        Glide.with(mContext).load("http://images.example" + (item?.get(1)?.bannerPicture)).override(width, width * 220/188).fitCenter().into(helper!!.getView<ImageView>( com.ralrotec.common.R.id.iv_right))

        helper?.addOnClickListener(R.id.fl1)
        helper?.addOnClickListener(R.id.fl2)
    }
}
