/*
 * An activity shown as a dialog that collects a real name and an ID card number and submits them
 * for real-name verification through MineViewModel. setListener wires the title bar back button
 * and the cancel text to finish, and wires the confirm text to read and validate both fields
 * before calling realNameAuth. realNameAuth shows a loading state, observes the view model's
 * result with this activity as lifecycle owner, and on success stores the status locally,
 * refreshes it, returns RESULT_OK and closes.
 */
package com.company.ralrotec.ui.mine.view.dialog

import android.app.Activity
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CommonRequestManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.mine.entity.request.RealNameAuthBean
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

class RealNameAuthDialog : BaseActivity() {

    private val viewModel by lazy {
        MineViewModel()
    }

    override fun init() {
    }

    override fun setContentView(): Int {
        return R.layout.dialog_real_name_auth
    }

    /**
     * Android only accepts requestWindowFeature before the content view is attached, so the
     * title-less window must be requested here rather than after layout.
     */
    override fun resetTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun setListener() {
        super.setListener()
        val titleBar = findViewById<TitleBar>(R.id.toolbar)
        TitleBarManager.backListener(titleBar) {
            finish()
        }
        val cancelTv = findViewById<TextView>(R.id.tv_cancel)
        cancelTv.setOnClickListener {
            finish()
        }
        val confirmTv = findViewById<TextView>(R.id.tv_confirm)
        confirmTv.setOnClickListener {
            // Both fields are read at click time and trimmed, so whitespace-only input counts as
            // empty; the name is checked first, so at most one prompt toast is shown per tap.
            val nameEt = findViewById<EditText>(R.id.et_name)
            val name = nameEt.text.toString().trim()
            val cardNumberEt = findViewById<EditText>(R.id.et_card_number)
            val cardNumber = cardNumberEt.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showToast("请输入姓名")
                return@setOnClickListener
            }
            if (cardNumber.isEmpty()) {
                ToastUtils.showToast("请输入身份证号码")
                return@setOnClickListener
            }
            realNameAuth(name, cardNumber)
        }
    }

    /**
     * 实名认证
     */
    private fun realNameAuth(name: String, cardNumber: String) {
        loading(false)
        viewModel.realNameAuth(RealNameAuthBean(realName = name, identityCard = cardNumber)).observe(this) {
            // Loading is cleared before any branching, so it ends on success, on failure and on a
            // null result alike.
            finishLoading()
            try {
                // A null or unsuccessful result keeps the activity open for another try, showing
                // the server message only when one exists.
                if (it != null && it.success()) {
                    // The status is saved locally as "1" and then also requested again through
                    // CommonRequestManager with this activity.
                    UserInfoManager.saveRealNameStatus("1")
                    CommonRequestManager.getRealAuthStatus(this)
                    ToastUtils.showToast("实名认证成功")
                    // RESULT_OK is the only result this activity sets; closing by back or cancel
                    // leaves the default result for a caller that started it for a result.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else it?.message()?.let { message ->
                    ToastUtils.showToast(message)
                }
            } catch (e :java.lang.Exception) {
                // Exceptions raised while handling the result are printed and swallowed, leaving
                // the activity open.
                e.printStackTrace()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition, so the screen closes without
        // animating.
        overridePendingTransition(0, 0)
    }
}
