/*
 * Banner adapter for VipCouponEntity items. Each page is a full-size view whose image is loaded
 * from the image base URL plus the coupon's image path.
 */
package com.company.ralrotec.ui.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.vip.entity.response.VipCouponEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.youth.banner.adapter.BannerAdapter

/**
 * 会员优惠券轮播（我的、会员界面）
 */
class VipCouponBannerAdapter(mDatas: List<VipCouponEntity>) : BannerAdapter<VipCouponEntity, VipCouponBannerAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_coupon_banner, parent, false)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder?, data: VipCouponEntity?, position: Int, size: Int) {
        // holder is asserted non-null. A null data or couponImage appends the text "null" to the
        // base URL.
        ImageLoadManager.loadImage(holder!!.itemView.context, AppConfig.imageBaseUrl + data?.couponImage, holder.view.findViewById<ImageView>(R.id.iv))
    }

    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view)

}
