/*
 * Shows a transparent dialog holding an auto-playing Banner of the given ads with a circle
 * indicator. Tapping an ad dismisses the dialog and then passes the ad and its position to the
 * caller. The close icon stops the carousel and dismisses the dialog.
 */
package com.company.ralrotec.ui.home.view.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import com.company.ralrotec.R
import com.company.ralrotec.ui.home.adapter.HomeBannerAdapter
import com.company.ralrotec.ui.home.entity.response.BannerEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/**
 * 首页广告弹窗
 */
object HomeBannerDialog {

    /**
     * @param bannerList 广告列表
     * @param onBannerClick 点击广告（广告，位置），点击后关闭弹窗
     */
    fun start(activity: Activity, bannerList: List<BannerEntity>, onBannerClick: (BannerEntity, Int) -> Unit) {
        // Skips a finishing activity, where showing a dialog can fail with a window token error.
        if (activity.isFinishing) return
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_home_banner, null, false)

        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(view)
            .show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 广告轮播
        val adapter = HomeBannerAdapter(bannerList)
        val banner = view.findViewById<Banner<BannerEntity, HomeBannerAdapter>>(R.id.banner)
        banner.setAdapter(adapter)
        banner.setIndicator(CircleIndicator(activity))
        banner.start()
        // Dismisses first, so the caller's callback runs with the dialog already closed.
        adapter.setOnBannerListener { data, position ->
            dialog.dismiss()
            onBannerClick(data, position)
        }

        // 关闭
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            banner.stop()
            dialog.dismiss()
        }
    }
}
