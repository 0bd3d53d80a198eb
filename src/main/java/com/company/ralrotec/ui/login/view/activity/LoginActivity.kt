package com.company.ralrotec.ui.login.view.activity

import android.content.Intent
import androidx.lifecycle.Observer

import com.company.ralrotec.App
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.login.entity.request.GetCodeBean
import com.company.ralrotec.ui.login.entity.request.LoginBean
import com.company.ralrotec.ui.login.entity.request.LoginWxBean
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.company.ralrotec.ui.login.viewmodel.LoginViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.manager.CountDownManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_login.*

/**
 * desc     :登录（手机号验证码登录、微信登录）
 */
class LoginActivity : BaseActivity() {

    private val viewModel by lazy { LoginViewModel() }
    // 来源
    private var source = ""
    // 类型 1:扫邀请码进入（带邀请码和门店）
    private var type = 0
    // 邀请码
    private var inviteCode = ""
    // 门店id
    private var shopId = ""

    companion object {
        // 微信登录后绑定手机号
        private const val REQUEST_CODE_BIND_PHONE = 1001
    }

    override fun init() {
        //来源
        intent.getStringExtra("source")?.let { source = it }

        //类型
        type = intent.getIntExtra("type", 0)

        //邀请码
        intent.getStringExtra("inviteCode")?.let { inviteCode = it }

        //门店
        intent.getStringExtra("shopId")?.let { shopId = it }
    }

    override fun setContentView(): Int = R.layout.activity_login

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar){
            finish()
        }

        tv_get_code.setOnClickListener {
            //手机号
            val phone : String = et_phone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.showToast("请输入手机号")
                return@setOnClickListener
            }
            sendCode(phone)
        }

        tv_login.setOnClickListener {
            //手机号
            val phone : String = et_phone.text.toString().trim()

            //验证码
            val code : String = et_code.text.toString().trim()

            if (phone.isEmpty()) {
                ToastUtils.showToast("请输入手机号")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastUtils.showToast("请输入验证码")
                return@setOnClickListener
            }
            login(phone, code)
        }

        ll_wechat_login.setOnClickListener {
            //微信授权，得到授权码后登录
            RouterManager.startWeChatAuth(this) { code -> loginWx(code) }
        }
    }

    /**
     * 门店id：扫码进入时为码中的门店，否则为当前门店
     */
    private fun storeId(): String = if (type == 1 && shopId.isNotEmpty()) shopId else ShopInfoManager.shopId

    /**
     * 推荐人id：扫码进入时为码中的邀请码，否则为应用记下的邀请码
     */
    private fun refereeId(): String = if (type == 1) inviteCode else App.inviteCode

    /**
     * 发送登录短信验证码
     * @param phone     手机号
     */
    private fun sendCode(phone: String) {
        // 加载中
        loading(false)
        viewModel.smsCode(GetCodeBean(phone)).observe(this, Observer {
            try {
                if (it != null && it.success()) {
                    CountDownManager().startSendCodeCountDown(tv_get_code)
                } else {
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
     * 手机号验证码登录
     * @param phone     手机号
     * @param code      短信验证码
     */
    private fun login(phone: String, code: String) {
        // 加载中
        loading(false)
        viewModel.login(LoginBean(phone, code, storeId(), refereeId(), "android", UserInfoManager.getLoginSource(source))).observe(this, Observer {
            // 结束加载
            finishLoading()
            try {
                if (it != null && it.success()) {
                    loginComplete(it.data()!!)
                } else {
                    it?.let { e -> e.message()?.let { m -> ToastUtils.showToast(m) } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 微信登录
     * @param code      微信授权码
     */
    private fun loginWx(code: String) {
        // 加载中
        loading(false)
        viewModel.logInWx(LoginWxBean(code, storeId(), refereeId(), "android", UserInfoManager.getLoginSource(source))).observe(this, Observer {
            // 结束加载
            finishLoading()
            try {
                if (it != null && it.success()) {
                    val user = it.data()!!
                    if (user.mobile.isNullOrEmpty()) {
                        //未绑定手机号：先绑定手机号
                        RouterManager.routerToBindPhoneActivityForResult(this, REQUEST_CODE_BIND_PHONE, user.session, source)
                    } else {
                        loginComplete(user)
                    }
                } else {
                    it?.let { e -> e.message()?.let { m -> ToastUtils.showToast(m) } }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 登录成功
     */
    private fun loginComplete(user: UserEntity) {
        UserInfoManager.loginComplete(this, user)
        setResult(RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //绑定手机号即已登录
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
