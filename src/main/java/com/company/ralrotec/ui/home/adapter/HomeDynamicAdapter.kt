/*
 * Binds theme activity photos to list items, loading each from AppConfig.imageBaseUrl with the
 * same quarter-screen sizing and 188:220 aspect as the banner rows. Taps on the image are reported
 * as child clicks.
 */
package com.company.ralrotec.ui.home.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.response.HomeThemeEntity
import com.ralrotec.base.utils.DensityUtils

class HomeDynamicAdapter : BaseQuickAdapter<HomeThemeEntity.ActivityEntity.App.Photo, BaseViewHolder>(R.layout.item_home_dynamic) {

    override fun convert(helper: BaseViewHolder?, item: HomeThemeEntity.ActivityEntity.App.Photo?) {
        // The width is (screen width + 4dp) / 4, and the height scales it by 220/188 in integer
        // math, so both round down.
        val width = (DensityUtils.screenWidth(mContext) + DensityUtils.dp2px(mContext, 4f)) / 4
        Glide.with(mContext).load(AppConfig.imageBaseUrl + item?.photoUrl).override(width,width*220/188).fitCenter().into(helper!!.getView<ImageView>(R.id.iv))

        helper?.addOnClickListener(R.id.iv)
    }
}
