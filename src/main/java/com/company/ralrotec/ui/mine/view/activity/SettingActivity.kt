/*
 * Settings screen that shows the app version, the cache size and the recommendation switch. The
 * address, account-destroy and logout rows appear only for a logged-in user, and this is decided
 * once in init. Listeners open the address list or login, save the switch, clear the cache, check
 * for upgrades, open account destruction or confirm logout.
 */
package com.company.ralrotec.ui.mine.view.activity

import android.content.Intent
import android.view.View

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.RouterManager
import com.company.ralrotec.common.manager.UpgradeManager
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.address.view.activity.AddressListActivity
import com.company.ralrotec.utils.ToastUtils
import com.ralrotec.base.utils.CacheUtils
import com.ralrotec.base.utils.PackageUtils
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import com.ralrotec.common.view.dialog.CommonDialog

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {
    override fun init() {
        tv_version_name.text = "v${PackageUtils.getVersionName(this)}"
        tv_cache_size.text = CacheUtils.getTotalCacheSize(this)
        // Shows the saved preference; every later toggle is saved at once by the listener in
        // setListener.
        switch_recommend.isChecked = UserInfoManager.isRecommendEnable()

        // Decided once when the screen opens, so a login or logout while it is open does not
        // change these rows.
        if (UserInfoManager.isLogin()) {
            rl_address.visibility = View.VISIBLE
            rl_account_destroy.visibility = View.VISIBLE
            rl_logout.visibility = View.VISIBLE
        } else {
            rl_address.visibility = View.GONE
            rl_account_destroy.visibility = View.GONE
            rl_logout.visibility = View.GONE
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_setting
    }

    override fun setListener() {
        TitleBarManager.backListener(toolbar) {
            finish()
        }
        rl_address.setOnClickListener {
            // Checks login again at tap time and sends a logged-out user to login instead of the
            // address list.
            if (!UserInfoManager.isLogin()) {
                RouterManager.routerToLoginActivity(this)
                return@setOnClickListener
            }
            startActivity(Intent(this, AddressListActivity::class.java))
        }
        switch_recommend.setOnCheckedChangeListener { buttonView, isChecked ->
            UserInfoManager.saveRecommendEnable(isChecked)
        }
        rl_clear_cache.setOnClickListener { clearCache() }
        rl_version.setOnClickListener { UpgradeManager.checkUpgrade(this) }
        rl_account_destroy.setOnClickListener { startActivity(Intent(this, AccountDestroyActivity::class.java)) }
        rl_logout.setOnClickListener { showLogoutDialog() }
    }

    private fun clearCache() {
        loading()
        // Both outcomes end with the same message and "0M"; when clearAllCache returns false, that
        // update just comes 500 ms later.
        val clearResult = CacheUtils.clearAllCache(this)
        if (clearResult) {
            ToastUtils.showToast("清理完成")
            tv_cache_size.text = "0M"
            finishLoading()
        } else {
            // Posted on the row's view, so the UI update runs on the main thread after the delay.
            rl_clear_cache.postDelayed(Runnable {
                ToastUtils.showToast("清理完成")
                tv_cache_size.text = "0M"
                finishLoading()
            }, 500)
        }
    }

    private fun showLogoutDialog() {
        CommonDialog.start(
            this,
            "退出登录？",
            "确定",
            "取消"
        ) {
            // Runs only when the user confirms in the dialog.
            logout()
        }
    }

    private fun logout() {
        // Clears the login through UserInfoManager, then closes this screen without opening
        // another.
        UserInfoManager.logout()
        finish()
    }
}
