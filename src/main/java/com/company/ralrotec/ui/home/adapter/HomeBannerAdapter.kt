/*
 * Banner adapter that inflates one full-size view per banner. It loads each BannerEntity picture
 * into that view using the image base URL as prefix, with 5dp rounded corners and a default
 * placeholder.
 */
package com.company.ralrotec.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.ralrotec.base.utils.DensityUtils
import com.youth.banner.adapter.BannerAdapter

/**
 * 广告轮播图适配器
 */
class HomeBannerAdapter(mDatas: List<BannerEntity>) : BannerAdapter<BannerEntity, HomeBannerAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // Inflated with a null parent, so the layout params from the XML root are dropped. The
        // explicit MATCH_PARENT params below take their place.
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_banner, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerEntity?, position: Int, size: Int) {
        // holder is asserted non-null. The picture path is appended to imageBaseUrl as is, so a
        // null data or picture appends the text "null". dp2px converts the 5dp corner radius to
        // pixels for this display.
        ImageLoadManager.loadRoundImage(holder!!.itemView.context, AppConfig.imageBaseUrl + data?.bannerPicture,
            holder.view.findViewById<ImageView>(R.id.iv),
            DensityUtils.dp2px(holder.itemView.context, 5f), R.mipmap.image_default_banner
        )
    }


    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view)


}
