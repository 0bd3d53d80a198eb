package com.company.xiaojiuwo.ui.groupbuy.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.company.xiaojiuwo.R
import com.company.xiaojiuwo.common.manager.RouterManager
import com.company.xiaojiuwo.common.manager.UserInfoManager
import com.company.xiaojiuwo.config.H5Config
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object GroupSucceedDialog {

    fun start(context: Context, imageUrl: String, person_count: String, instanceId: String) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_group_succeed, null, false)

        inflate.findViewById<TextView>(R.id.tv_person_count).text = person_count
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(context)

        var dismiss: AlertDialog? = null

        val show = materialAlertDialogBuilder.setView(inflate)
            .show()
        inflate.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {

            dismiss?.let {
                it.dismiss()
                dismiss = null

                //分享拼团
                val shareImageUrl = "http://mall.example" + imageUrl

                val pagePath = H5Config.getGroupPath(UserInfoManager.getUserId(), instanceId)
                RouterManager.shareToWeChatMiniProgram(context,
                    shareImageUrl,
                    pagePath,
                    context.getString(R.string.group_buy_invite_share_title),
                    ""
                )
            }
        }
        dismiss = show

    }

}
