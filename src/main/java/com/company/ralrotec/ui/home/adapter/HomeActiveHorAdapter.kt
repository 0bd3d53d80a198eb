/*
 * Lays out each row as a two-tile banner block sized from the screen width, with an optional
 * flipper card of cut banners shown only on the first row. Each item is a list whose first two
 * banners fill the left and right tiles. setCutInfo replaces the shared cutList and rebinds every
 * row. convert then reads that list to either start the flipper on row 0 or hide the card and
 * register clicks on the two tiles.
 */
package com.company.ralrotec.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.company.ralrotec.ui.home.entity.response.HomeCutBannerEntity
import com.ralrotec.base.utils.DensityUtils

class HomeActiveHorAdapter : BaseQuickAdapter<ArrayList<BannerEntity>, BaseViewHolder>(R.layout.item_home_active_hor) {
    var cutList: ArrayList<HomeCutBannerEntity.CutData> = ArrayList()

    override fun convert(helper: BaseViewHolder?, item: ArrayList<BannerEntity>?) {
        // This is a quarter of the screen width plus 2dp, in integer pixels; e.g. 1080 px plus 6
        // px for 2dp gives 1086/4 = 271.
        val width = (DensityUtils.screenWidth(mContext)+ DensityUtils.dp2px(mContext, 2f))/4

        val lp = helper?.getView<FrameLayout>(R.id.fl_container)?.layoutParams
        lp?.width = width*2
        // The container spans two quarters (542) and keeps a 188:210 ratio to one quarter:
        // 271*210/188 = 302.
        lp?.height = width * 210/188
        helper?.getView<FrameLayout>(R.id.fl_container)?.layoutParams = lp

        // The item must hold at least two banners, because indexes 0 and 1 feed the left and right
        // images.
        Glide.with(mContext).load("http://images.example" + item?.get(0)?.bannerPicture).override(width, width * 210/188).fitCenter().into(helper!!.getView<ImageView>(R.id.iv_left))
        Glide.with(mContext).load("http://images.example" + item?.get(1)?.bannerPicture).override(width, width * 210/188).fitCenter().into(helper!!.getView<ImageView>( com.ralrotec.common.R.id.iv_right))


        val viewFlipper = helper.getView<ViewFlipper>(R.id.vf)
        val cardView =  helper.getView<FrameLayout>(R.id.cv)
        // With no cut data every row hides the card, and the tile click targets are registered
        // before returning.
        if (cutList.size == 0) {
            cardView?.visibility = View.GONE
            helper.addOnClickListener(R.id.fl1)
            helper.addOnClickListener(R.id.fl2)
            return
        }
        // Row 0 with cut data shows the flipper and registers no listeners for fl1 and fl2.
        if (helper.adapterPosition == 0) {
            cardView?.visibility = View.VISIBLE
            val requestOptions = RequestOptions()
            requestOptions.apply {
                circleCrop()
                //对图片的圆角进行裁剪
                transforms(RoundedCorners(6))
            }
            // Earlier pages are cleared so that rebinding row 0 does not stack duplicate flipper
            // pages.
            viewFlipper?.removeAllViews()
            cutList.forEach {cut->
                 val view = LayoutInflater.from(mContext).inflate(R.layout.item_home_cut_banner, null)
                val imageView = view.findViewById<ImageView>(R.id.iv)
                Glide.with(mContext).load("http://images.example" + cut.commActivityPhoto).apply(requestOptions).into(imageView)
                viewFlipper?.addView(view)
            }
            viewFlipper?.startFlipping()
        } else {
            cardView?.visibility = View.GONE
            helper.addOnClickListener(R.id.fl1)
            helper.addOnClickListener(R.id.fl2)
        }
    }

    fun setCutInfo(list: List<HomeCutBannerEntity.CutData>) {
        cutList.clear()
        // The argument must be an ArrayList at runtime or this cast throws; the adapter then holds
        // that same list object.
        cutList = list as ArrayList<HomeCutBannerEntity.CutData>
        notifyDataSetChanged()
    }
}
