/*
 * Builds the service-agreement and privacy consent dialog and the linked agreement text inside it.
 * start sets the title and picks button labels from isFirst, fills the message through
 * showAgreement, and shows a dialog that only its two buttons can close; cancel reports false and
 * confirm reports true to the listener. showAgreement joins five string resources into one text in
 * which the service and privacy segments are colored and clickable, each routing to its own
 * agreement page through RouterManager.
 */
package com.company.ralrotec.ui.mine.view.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.widget.NoLineCllikcSpan

object UserAgreementDialog {

    fun start(
        context: Context,
        isFirst :Boolean,
        onConfirmClickListener: OnConfirmClickListener<Boolean>

    ) {
        val dialogBinding =
            LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null, false)
        val titleTv = dialogBinding.findViewById<TextView>(R.id.tv_title)
        titleTv.text = "服务协议和隐私政策"
        val cancelTv = dialogBinding.findViewById<TextView>(R.id.tv_cancel)
        // isFirst chooses the labels: true gives a plain disagree/agree pair, while false replaces
        // disagree with entering a simplified browsing mode.
        cancelTv.text = if(isFirst) "不同意" else "进入简版浏览模式"
        val confirmTv = dialogBinding.findViewById<TextView>(R.id.tv_confirm)
        confirmTv.text = if(isFirst) "同意" else "同意并继续"
        val messageTv = dialogBinding.findViewById<TextView>(R.id.tv_message)
        showAgreement(context, messageTv)
        // Kept as a nullable var so the button handlers can clear it after the first press.
        var dialog: AlertDialog? = MaterialAlertDialogBuilder(context)
            .setView(dialogBinding)
            .show()
        dialog?.setCancelable(false)
        cancelTv.setOnClickListener {
            // Clearing the reference after the first press means only one tap of either button
            // reaches the listener; any later tap finds null and does nothing.
            if (null != dialog) {
                onConfirmClickListener.onConfirmClick(false)
                dialog?.dismiss()
                dialog = null
            }
        }
        confirmTv.setOnClickListener {
            if (null != dialog) {
                onConfirmClickListener.onConfirmClick(true)
                dialog?.dismiss()
                dialog = null
            }
        }
    }

    fun showAgreement(context: Context, agreementTv: TextView) {
        val begin = SpannableStringBuilder(context.resources.getString(R.string.agreement_begin))
        val service = SpannableStringBuilder()
        service.append(context.resources.getString(R.string.agreement_service))
        // The click span covers the whole service segment, from 0 to its length, so tapping
        // anywhere in it routes to the user agreement.
        service.setSpan(object : NoLineCllikcSpan() {
            override fun onClick(widget: View) {
                RouterManager.routerToUserAgreement(context)
            }
        }, 0, service.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The color span uses the same range, so the clickable area and the themed color match
        // exactly.
        service.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.app_theme)),
            0,
            service.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val and = SpannableStringBuilder(context.resources.getString(R.string.agreement_and))
        val privacy = SpannableStringBuilder()
        privacy.append(context.resources.getString(R.string.agreement_privacy))
        privacy.setSpan(object : NoLineCllikcSpan() {
            override fun onClick(widget: View) {
                RouterManager.routerToPolicyAgreement(context)
            }
        }, 0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.app_theme)),
            0,
            privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val end = SpannableStringBuilder(context.resources.getString(R.string.agreement_end))
        // Appending the built segments carries their spans along, shifted by the preceding text;
        // for example, if begin is 10 characters and service is 6, the service spans land on 10 to
        // 16 of the result.
        val result = SpannableStringBuilder()
        result.append(begin)
        result.append(service)
        result.append(and)
        result.append(privacy)
        result.append(end)
        agreementTv.setText(result)
        // LinkMovementMethod makes the text view dispatch taps to the onClick of the spans set
        // above; without it the links would not respond.
        agreementTv.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight color hides the selection tint that would otherwise flash over a
        // tapped link.
        agreementTv.highlightColor = context.resources.getColor(R.color.transparent)
    }

}
