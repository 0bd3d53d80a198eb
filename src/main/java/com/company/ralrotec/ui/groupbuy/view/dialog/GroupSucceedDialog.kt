/*
 * Shows a dialog with the group's member count and, when the share row is tapped, closes it and
 * shares the group page to a WeChat mini program. The listener reads the dialog through the local
 * `dismiss` variable, which is assigned only after `show()` returns.
 */
package com.company.ralrotec.ui.groupbuy.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.config.H5Config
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

            // Nothing happens while `dismiss` is null. Clearing it after the first tap means
            // repeated taps before the dialog closes share only once.
            dismiss?.let {
                it.dismiss()
                dismiss = null

                //分享拼团
                val shareImageUrl = "http://mall.example" + imageUrl

                // The page path joins the current user ID and the instance ID, so the shared link
                // points at this user's group instance.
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
