/*
 * Shows a non-cancelable Material dialog that displays the phone number, sends an SMS code as soon
 * as it appears and returns the code the user types. The get-code text resends, the close icon
 * dismisses without a callback, and confirm passes a non-empty trimmed code to the listener before
 * dismissing. sendCode shows the activity's loading state, observes the request with the activity
 * as lifecycle owner, and starts the resend countdown only on success.
 */
package com.company.ralrotec.ui.mine.view.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.ui.login.entity.request.GetCodeBean
import com.company.ralrotec.ui.login.viewmodel.LoginViewModel
import com.company.ralrotec.utils.ToastUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralrotec.base.listener.OnConfirmClickListener
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.view.activity.BaseActivity

object SendPhoneCodeDialog {

    fun start(activity: BaseActivity, phone: String, onConfirmClickListener: OnConfirmClickListener<String>) {
        val dialogBinding = LayoutInflater.from(activity).inflate(R.layout.dialog_send_phone_code, null)
        val getCodeTv: TextView = dialogBinding.findViewById(R.id.tv_get_code)
        val phoneTv: TextView = dialogBinding.findViewById(R.id.tv_phone)
        phoneTv.text = phone
        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the close icon or a confirmed code does.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(dialogBinding)
            .setCancelable(false)
            .show()
        // The first code goes out without any tap, so opening the dialog always triggers one
        // request.
        sendCode(activity, phone, getCodeTv)
        getCodeTv.setOnClickListener {
            sendCode(activity, phone, getCodeTv)
        }
        dialogBinding.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                if (null != dialog && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        dialogBinding.findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener {
                if (null != dialog && dialog.isShowing) {
                    val codeEt = dialogBinding.findViewById<EditText>(R.id.et_code)
                    val code = codeEt.text.toString().trim()
                    // An empty code shows a toast and keeps the dialog open, so the listener never
                    // receives an empty string.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast("请输入验证码")
                        return@setOnClickListener
                    }
                    // The listener runs before dismissal, so it can act while the dialog is still
                    // showing.
                    onConfirmClickListener.onConfirmClick(code)
                    dialog.dismiss()
                }
            }
    }

    /**
     * 发送验证码
     */
    private fun sendCode(
        activity: BaseActivity,
        phone: String,
        getCodeTv: TextView
    ) {
        activity.loading(false)
        // Each send builds a new LoginViewModel, and its observer is tied to the activity's
        // lifecycle rather than the dialog's.
        LoginViewModel().smsCode(GetCodeBean(mobile = phone)).observe(activity) {
            try {
                if (it != null && it.success()) {
                    // A failed or null result leaves the get-code text unchanged, so the user can
                    // tap it again straight away.
                    CountDownManager().startSendCodeCountDown(getCodeTv, "秒后可重发", "重新获取")
                }
            } catch (e :java.lang.Exception) {
                e.printStackTrace()
            }
            // finishLoading sits after the try/catch, so loading ends even when handling the
            // result throws.
            activity.finishLoading()
        }
    }

}
