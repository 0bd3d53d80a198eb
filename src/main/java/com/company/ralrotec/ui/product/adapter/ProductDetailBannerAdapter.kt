/*
 * Shows product-detail banner items either as images or as videos that play when tapped.
 * getItemViewType reads each item's type, onCreateHolder builds the matching views in code, and
 * onBindView fills them. A video holder shows a thumbnail and a play icon until the thumbnail is
 * tapped. stop() stops playback and shows both again whenever the holder is rebound or leaves the
 * window.
 */
package com.company.ralrotec.ui.product.adapter

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.company.ralrotec.ui.product.entity.BannerEntity
import com.ralrotec.base.manager.ImageLoadManager
import com.youth.banner.adapter.BannerAdapter

/**
 * 商品详情-轮播图适配器（type 1 图片，type 2 视频：点击封面播放）
 */
class ProductDetailBannerAdapter(private val context: Context, mDatas: ArrayList<BannerEntity>) :
    BannerAdapter<BannerEntity, RecyclerView.ViewHolder>(mDatas) {

    override fun getItemViewType(position: Int): Int {
        // getRealData turns the position the banner reports into an index in the item list. A type
        // of 2 selects the video holder; every other value falls to the image holder.
        return getRealData(position).type
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val matchParent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (viewType == 2) {
            val layout = FrameLayout(context)
            layout.layoutParams = matchParent
            val videoView = VideoView(context)
            // In a FrameLayout, children added later draw on top, so the thumbnail covers the
            // VideoView and the play icon sits centred above both.
            layout.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            val thumbView = ImageView(context)
            thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
            layout.addView(thumbView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val playView = ImageView(context)
            playView.setImageResource(android.R.drawable.ic_media_play)
            layout.addView(playView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            return VideoViewHolder(layout, videoView, thumbView, playView)
        }
        val imageView = ImageView(context)
        imageView.layoutParams = matchParent
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageViewHolder(imageView)
    }

    override fun onBindView(holder: RecyclerView.ViewHolder?, data: BannerEntity?, position: Int, size: Int) {
        when (holder) {
            is ImageViewHolder -> ImageLoadManager.loadImage(context, data?.url ?: "", holder.imageView)
            is VideoViewHolder -> {
                // Holders are recycled, so playback left from a previous item is stopped and the
                // overlay shown again before the new thumbnail loads.
                holder.stop()
                ImageLoadManager.loadImage(context, data?.videoThumbUrl ?: "", holder.thumbView)
                // The listener captures this bind's data, so a rebound holder plays its new item;
                // a null url is turned into an empty string and parsed to an empty Uri.
                holder.thumbView.setOnClickListener {
                    holder.thumbView.visibility = View.GONE
                    holder.playView.visibility = View.GONE
                    holder.videoView.setVideoURI(Uri.parse(data?.url ?: ""))
                    holder.videoView.start()
                }
            }
        }
    }

    //滑出屏幕时停止播放
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Scrolling a video page away stops its playback and restores the cover, so returning to
        // it starts from the thumbnail again.
        if (holder is VideoViewHolder) holder.stop()
    }

    class ImageViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    class VideoViewHolder(view: View, var videoView: VideoView, var thumbView: ImageView, var playView: ImageView) :
        RecyclerView.ViewHolder(view) {

        fun stop() {
            videoView.stopPlayback()
            thumbView.visibility = View.VISIBLE
            playView.visibility = View.VISIBLE
        }
    }
}
