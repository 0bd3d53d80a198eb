/*
 * Screen that deletes the account through a fixed chain of steps: agreement checkbox, a
 * confirmation dialog, a phone-code dialog, then a view-model request. The isAgreement flag is the
 * only state shared between the checkbox and confirm listeners. On a successful response it waits
 * 500 ms, logs out, routes home and closes itself; otherwise it shows the response message.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.mine.entity.request.AccountDestroyBean
import com.company.ralrotec.ui.mine.view.dialog.SendPhoneCodeDialog
import com.company.ralrotec.ui.mine.viewmodel.MineViewModel
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

class AccountDestroyActivity: BaseActivity() {
    private val viewModel: MineViewModel by lazy { MineViewModel() }
    /**
     * Starts false, so confirm is refused until the checkbox image is tapped an odd number of
     * times.
     */
    private var isAgreement = false

    override fun setContentView(): Int = R.layout.activity_account_destroy

    override fun init() {

    }

    override fun setListener() {
        TitleBarManager.backListener(findViewById(R.id.toolbar)){
            finish()
        }

        findViewById<TextView>(R.id.tv_account_destroy_agreement).setOnClickListener{
            RouterManager.routerToAccountDestroyAgreement(this)
        }

        findViewById<ImageView>(R.id.iv_select).setOnClickListener{
            isAgreement = !isAgreement
            // Icon is chosen from the flag's new value, keeping image and flag in step.
            findViewById<ImageView>(R.id.iv_select).setImageResource(if (isAgreement) R.mipmap.icon_selected else R.mipmap.icon_no_select)
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener{
            if (!isAgreement){
                ToastUtils.showToast("请同意协议")
                return@setOnClickListener
            }
            //账号销毁，请再次验证登录手机号
            showAccountDestroyDialog()
        }
    }

    /**
     * 确认注销账号
     * */
    private fun showAccountDestroyDialog(){
        // The code dialog opens only from this callback, so deletion always needs this
        // confirmation first.
        CommonDialog.start(this, "账号注销成功后，将无法再次登录且无法查看与账户相关的任何信息，确定要注销吗？","注销","再想想"){
            showSendPhoneCodeDialog()
        }
    }

    private fun showSendPhoneCodeDialog(){
        SendPhoneCodeDialog.start(this,UserInfoManager.phone) {
            accountDestroy(it)
        }
    }

    private fun accountDestroy(code:String){
        // Paired with finishLoading in the observer, which runs on every emitted result.
        loading(false)
        viewModel.accountDestroy(AccountDestroyBean(
            code = code,
            type = 1
        )).observe(this){
            finishLoading()
            try {
                // A null result counts as failure; in the else branch a null message shows no
                // toast.
                if (it?.success() == true){
                    // Logout, the toast and navigation all run 500 ms later rather than at once.
                    Handler().postDelayed({
                        UserInfoManager.logout()
                        ToastUtils.showToast("账户注销成功")
                        RouterManager.routerHomeFragment(this@AccountDestroyActivity)
                        finish()
                    }, 500L)
                }else{
                    it?.message()?.let { it1 -> ToastUtils.showToast(it1) }
                }
            }catch (e:Exception){
                // Errors thrown while handling the result are only printed, so the screen stays
                // open.
                e.printStackTrace()
            }
        }
    }

}
