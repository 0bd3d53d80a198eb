/*
 * Displays one VIP benefit as a title, a description text and an image. newInstance stores the
 * benefit entity in the fragment arguments, and init reads it back under the same key. Each of the
 * three fields hides its view when it is null or empty; otherwise the field fills its view and
 * shows it. If no entity is available, all three views are hidden. The image is loaded with Glide
 * from AppConfig.imageBaseUrl joined to image3, with memory and disk caching both turned off.
 */
package com.company.ralrotec.ui.vip.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.company.ralrotec.R
import com.company.ralrotec.config.AppConfig
import com.company.ralrotec.ui.vip.entity.response.VipRightEntity
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.fragment.BaseFragment

/**
 * VipInterestFragment 权益页
 *
 * @constructor Create empty Vip interest fragment
 */
class VipInterestFragment : BaseFragment() {

    /**
     * 会员权益
     */
    private var vipInterest: VipRightEntity? = null

    /**
     * Creating the fragment through newInstance is what puts the entity into the arguments that
     * init expects.
     */
    companion object {
        /**
         * Create a new instance of Vip interest fragment VipInterestFragment 创建VipInterestFragment实例
         *
         * @param vipInterest VipRightEntity 会员权益
         * @description 创建VipInterestFragment实例
         * @return VipInterestFragment VipInterestFragment实例
         */
        @JvmStatic
        fun newInstance(vipInterest: VipRightEntity) =
            VipInterestFragment().apply {
                arguments = Bundle().apply {
                    // The key has to match the one read in init. Passing the entity this way
                    // requires VipRightEntity to be Serializable.
                    putSerializable("vipInterest", vipInterest)
                }
            }
    }

    /**
     * @description 设置内容布局
     * @return Int 内容布局
     */
    override fun setContentView(): Int {
        // This layout has to contain tv_vip_interest_title, tv_vip_interest and iv_image, because
        // init looks up all three with requireView.
        return R.layout.fragment_vip_interest
    }

    /**
     * @description 设置状态栏
     * @see StatusBarManager
     */
    override fun initStatusBar() {
        StatusBarManager.setStatusBar(requireActivity(), R.color.vip_interest_theme, false)
    }

    /**
     * @description 初始化
     */
    override fun init() {
        arguments?.let {
            // If arguments exist, they must contain the entity under this key, or the !! throws.
            // If arguments are null, this step is skipped and the fallback branch below hides
            // everything.
            vipInterest = it.getSerializable("vipInterest")!! as VipRightEntity
        }

        vipInterest?.let {
            // 设置标题
            it.name.let {
                // A title that is null or an empty string removes the title view from the layout
                // entirely, rather than leaving a blank line.
                if (it.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_vip_interest_title).visibility = View.GONE
                } else {
                    // 赋值
                    requireView().findViewById<TextView>(R.id.tv_vip_interest_title).text = it
                    // 显示
                    requireView().findViewById<TextView>(R.id.tv_vip_interest_title).visibility = View.VISIBLE
                }
            }

            // 设置内容
            it.info.let {
                if (it.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_vip_interest).visibility = View.GONE
                } else {
                    // 赋值
                    requireView().findViewById<TextView>(R.id.tv_vip_interest).text = it
                    // 显示
                    requireView().findViewById<TextView>(R.id.tv_vip_interest).visibility = View.VISIBLE
                }
            }

            // 加载图片
            it.image3.let {
                // image3 is appended directly to the base URL with no separator added, so it must
                // already be in the path form that the base URL expects.
                if (it.isNullOrEmpty()) {
                    requireView().findViewById<ImageView>(R.id.iv_image).visibility = View.GONE
                } else {
                    // 赋值
                    Glide.with(requireActivity())
                        .load(AppConfig.imageBaseUrl + it)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(requireView().findViewById<ImageView>(R.id.iv_image))
                    // 显示
                    requireView().findViewById<ImageView>(R.id.iv_image).visibility = View.VISIBLE
                }
            }
        } ?: kotlin.run {
            // This branch runs only when no entity was read. Hiding all three views keeps any
            // placeholder content in the layout from showing.
            requireView().findViewById<TextView>(R.id.tv_vip_interest_title).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_vip_interest).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_image).visibility = View.GONE
        }
    }

}
