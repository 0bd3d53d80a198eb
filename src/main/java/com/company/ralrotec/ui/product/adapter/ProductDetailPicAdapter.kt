/*
 * Shows product detail images from URL strings, one per row, with each image view stretched to the
 * full screen width.
 */
package com.company.ralrotec.ui.product.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.ralrotec.base.utils.DensityUtils

//图片
class ProductDetailPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_product_detail_pic) {

    /**
     * The width is set to the screen width before loading, so the fitCenter image fills the row
     * across. Glide loads at original size with both memory and disk caching off, so each bind
     * downloads the image again.
     */
    override fun convert(helper: BaseViewHolder?, item: String?) {

        // 获取图片控件
        val mImageView = helper?.getView<ImageView>(R.id.iv_pic)
        // 获取图片控件的layoutParams对象
        val lp = mImageView?.layoutParams
        // 获取屏幕宽度
        val screenWidth = DensityUtils.screenWidth(mContext)
        // 重置图片宽度
        lp?.width = screenWidth
        // 赋值属性
        mImageView?.layoutParams = lp

        // 图片加载
        Glide.with(mContext)
                .load(item)
                .placeholder(R.mipmap.gift_bg)
                .fitCenter()
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView!!)
    }
}
