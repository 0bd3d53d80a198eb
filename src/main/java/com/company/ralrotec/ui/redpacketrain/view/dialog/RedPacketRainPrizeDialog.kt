/*
 * Shows a one-off prize dialog. It inflates the prize layout and fills its vertical list with the
 * given prizes. It then shows the layout in a Material alert dialog and clears the window
 * background. The check button opens the coupon list and then dismisses the dialog, while the
 * close icon only dismisses it.
 */
package com.company.ralrotec.ui.redpacketrain.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.ui.redpacketrain.adapter.RedPacketRainPrizeAdapter
import com.company.ralrotec.ui.redpacketrain.entity.response.StormPrizeEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * 红包雨奖品
 */
object RedPacketRainPrizeDialog {

    /**
     * @param context Context
     * @param prizeList 奖品列表
     */
    fun start(context: Context, prizeList: List<StormPrizeEntity>) {
        // The parent is null because the dialog, not a view group, hosts this view, so no parent
        // layout params apply to its root.
        val layoutView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_red_packet_rain_prize, null, false)

        val tvCheck = layoutView.findViewById<TextView>(R.id.tv_check)
        val ivClose = layoutView.findViewById<ImageView>(R.id.iv_close)
        val rvPrize = layoutView.findViewById<RecyclerView>(R.id.rv_prize)

        rvPrize.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = RedPacketRainPrizeAdapter()
        rvPrize.adapter = adapter
        adapter.setNewData(prizeList)

        // show() builds and displays the dialog in one call, so its window exists when the next
        // line reads it.
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(layoutView)
            .show()

        // A transparent background replaces the default Material dialog surface, so only the
        // inflated layout's own background is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        //查看
        tvCheck.setOnClickListener {
            //跳转到卡券列表
            RouterManager.routerToMyCouponListActivity(context)
            dialog.dismiss()
        }

        ivClose.setOnClickListener { dialog.dismiss() }
    }

}
