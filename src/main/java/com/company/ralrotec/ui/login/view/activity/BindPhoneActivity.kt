/*
 * Binds a phone number to a login session. The user asks for an SMS code, then submits the phone
 * number and the code. Both requests carry the session string taken from the launching intent, and
 * the bind request also carries a login source derived from the intent's source extra. Each
 * request shows a loading state, and its LiveData result is observed on this activity. A
 * successful bind completes login through UserInfoManager, returns RESULT_OK and closes the
 * screen.
 */
package com.company.ralrotec.ui.login.view.activity

import androidx.lifecycle.Observer

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.login.entity.request.BindPhoneBean
import com.company.ralrotec.ui.login.entity.request.RegisterCodeBean
import com.company.ralrotec.ui.login.viewmodel.LoginViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_bind_phone.*

/**
 * desc     :绑定手机号
 */
class BindPhoneActivity : BaseActivity() {

    private val viewModel by lazy { LoginViewModel() }
    // 会话
    private var session = ""
    // 来源
    private var source = ""


    // If either extra is absent, its field keeps the empty string, and that empty value is what
    // both requests send.
    override fun init() {
        //会话
        intent.getStringExtra("session")?.let { session = it }

        //来源
        intent.getStringExtra("source")?.let { source = it }


    }

    override fun setContentView(): Int = R.layout.activity_bind_phone

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }

        // Only an empty trimmed phone is rejected here; any other format is left to the server.
        tv_get_code.setOnClickListener {
            //手机号
            val phone : String = et_phone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.showToast("请输入手机号")
                return@setOnClickListener
            }
            sendCode(phone, session)
        }

        tv_mobile_login.setOnClickListener {
            //手机号
            val phone : String = et_phone.text.toString().trim()

            //验证码
            val password : String = et_password.text.toString().trim()

            if (phone.isEmpty()) {
                ToastUtils.showToast("请输入手机号")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                ToastUtils.showToast("请输入验证码")
                return@setOnClickListener
            }
            bindPhone(phone, password, session)
        }

    }
    /**
     * 发送注册短信验证码
     * @param phone     手机号
     * @param session  会话
     */
    private fun sendCode(phone: String, session: String) {
        // 加载中
        loading(false)
        // Each tap starts a new request and a new observation tied to this activity's lifecycle.
        // On success the countdown runs on tv_get_code itself.
        viewModel.registerSmsCode(RegisterCodeBean(phone, session)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    CountDownManager().startSendCodeCountDown(tv_get_code)
                } else {
                    // A failed result shows a toast only if it has a message; a null result shows
                    // nothing.
                    it?.let { e -> e.message()?.let { m -> ToastUtils.showToast(m) } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 结束加载
            finishLoading()
        })
    }

    /**
     * 绑定手机号
     * @param phone     手机号
     * @param message  短信验证码
     * @param session  会话
     */
    private fun bindPhone(phone: String, message: String, session: String) {
        // 加载中
        loading(false)
        // The raw source extra is passed through UserInfoManager.getLoginSource to produce
        // activityFrom.
        viewModel.bind(BindPhoneBean(phone, message, session, activityFrom = UserInfoManager.getLoginSource(source))).observe(this, Observer {
            // 结束加载
            finishLoading()
            try {
                if (it != null && it.success()) {
                    // If data() is null, the !! throw is caught below and logged, so the activity
                    // stays open with no result set.
                    UserInfoManager.loginComplete(this, it.data()!!)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    it?.let { e -> e.message()?.let { m -> ToastUtils.showToast(m) } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
