/*
 * Supplies the pages of a banner carousel from a list of Carousel items. Each page is a full-size,
 * center-cropped ImageView, and its image is loaded from AppConfig.imageBaseUrl joined with the
 * item's pictureUrl.
 */
package com.company.ralrotec.ui.winehouse.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.winehouse.entity.response.Carousel
import com.ralrotec.base.manager.ImageLoadManager
import com.youth.banner.adapter.BannerAdapter

/**
 * 酒馆-轮播图适配器
 */
class WineHouseBannerAdapter(mDatas: MutableList<Carousel>) : BannerAdapter<Carousel, WineHouseBannerAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    /**
     * The image URL is the base URL plus pictureUrl; if data or pictureUrl is null, Kotlin string
     * concatenation appends the text null.
     */
    override fun onBindView(holder: BannerViewHolder?, data: Carousel?, position: Int, size: Int) {
        ImageLoadManager.loadImage(holder!!.itemView.context, AppConfig.imageBaseUrl + data?.pictureUrl, holder.imageView)
    }

    inner class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

}
