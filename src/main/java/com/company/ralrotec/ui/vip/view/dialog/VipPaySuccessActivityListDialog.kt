/*
 * Shows a dialog that lets the user pick one gift option from a list and reports the chosen
 * option's activityId through the listener. start inflates the layout, fills the adapter and wires
 * item taps. Each tap stores the tapped item's id in a local variable that both click lambdas
 * capture, then calls select to update every item's selected flag. The dialog then opens. The
 * confirm tap needs a stored, non-empty id before it calls the listener and dismisses the dialog.
 */
package com.company.ralrotec.ui.vip.view.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.company.ralrotec.R
import com.company.ralrotec.ui.vip.adapter.VipPaySuccessActivityNewAdapter
import com.company.ralrotec.ui.vip.entity.response.VipPaySuccessActivityEntity
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener

/**
 * VipPaySuccessActivityListDialog
 *
 * @description VipPaySuccessActivityListDialog 会员支付成功后赠送礼包多选一的活动礼券列表对话框
 */
object VipPaySuccessActivityListDialog {

    /**
     * @description 开始
     * @param vipPaySuccessActivityList MutableList<VipPaySuccessActivityEntity> 礼券列表
     * @param onConfirmClickListener OnConfirmClickListener<String> 确定的监听
     * @see OnConfirmClickListener
     */
    fun start(context: Context, vipPaySuccessActivityList: List<VipPaySuccessActivityEntity>, onConfirmClickListener: OnConfirmClickListener<String>) {
        // The view is inflated without a parent because the dialog becomes its container through
        // setView below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_pay_success_activity_list, null, false)
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        val rvActivityList = rootView.findViewById<RecyclerView>(R.id.rv_vip_pay_success_activity)
        // This is the same ImageView that gets the click listener further down. Here it is kept so
        // its image can be swapped on selection.
        val tvConfirm = rootView.findViewById<ImageView>(R.id.iv_confirm)

        // 恭喜您:获得会员礼包可N选一
        tvTitle.text = "恭喜您\n获得会员礼包可${vipPaySuccessActivityList.size}选一"

        // 初始化礼券列表显示
        val vipPaySuccessActivityNewAdapter = VipPaySuccessActivityNewAdapter()
        rvActivityList.adapter = vipPaySuccessActivityNewAdapter
        rvActivityList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Starting from an empty string means confirm only shows the toast until an item is
        // tapped. A tapped item whose activityId is null also counts as no selection.
        var activityIdSelected: String? = ""

        // 设置每个礼券项数据
        vipPaySuccessActivityNewAdapter.setNewData(vipPaySuccessActivityList)

        // 监听点击每个礼券项
        vipPaySuccessActivityNewAdapter.setOnItemClickListener { _, _, position ->
            activityIdSelected = vipPaySuccessActivityNewAdapter.data[position].activityId
            // Switches the confirm button to its active image once any item has been chosen.
            tvConfirm.setImageResource(R.mipmap.icon_vip_pay_success_activity_list_confirm)
            select(vipPaySuccessActivityNewAdapter, activityIdSelected)
        }

        // 初始化对话框并展示
        var dialog: AlertDialog? = null
        // dialog is declared as a nullable var first so the confirm lambda can refer to it and
        // clear it after dismissing.
        dialog = MaterialAlertDialogBuilder(context)
            .setView(rootView)
            .show()
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        // Back presses and outside touches cannot close the dialog. Only a confirm tap with a
        // selection dismisses it.
        dialog.setCancelable(false)

        // 监听点击确定
        rootView.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            if (activityIdSelected.isNullOrEmpty()) {
                ToastUtils.showToast("请选择会员礼包")
                return@setOnClickListener
            }
            onConfirmClickListener.onConfirmClick(activityIdSelected)
            // After the reference is cleared, a repeated tap finds a null dialog and skips
            // dismiss.
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     *
     * @param vipPaySuccessActivityNewAdapter Vip pay success activity new adapter VipPaySuccessActivityNewAdapter
     * @see VipPaySuccessActivityNewAdapter
     * @param activityIdSelected String? 选中礼券的ID
     * @description 选择活动
     */
    private fun select(vipPaySuccessActivityNewAdapter: VipPaySuccessActivityNewAdapter, activityIdSelected: String?) {
        // Every item is reassigned, so the previously chosen item is cleared. Any items that share
        // the chosen id all end up marked.
        vipPaySuccessActivityNewAdapter.data.forEach {
            it.selected = it.activityId == activityIdSelected
        }
        // A full refresh is used because any row's flag may have changed, not just the tapped one.
        vipPaySuccessActivityNewAdapter.notifyDataSetChanged()
    }

}
