/*
 * Launch screen that waits on the privacy check and then picks the next screen. It opens the main
 * screen if the guide was already finished, otherwise GuideActivity, and closes itself with no
 * transition either way.
 */
package com.company.ralrotec.ui.splash.view.activity

import com.company.ralrotec.R
import com.company.ralrotec.common.manager.DataSaveManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.RouterManager
import com.ralrotec.base.manager.StatusBarManager
import com.ralrotec.base.view.activity.BaseActivity

class SplashActivity : BaseActivity() {
    override fun setContentView(): Int {
        return R.layout.activity_splash
    }

    override fun initStatusBar() {
        StatusBarManager.setImmersionStatusBar(this)
    }

    override fun init() {
        // next is handed over as the callback, so routing happens only when PrivacyManager invokes
        // it.
        PrivacyManager.checkAgree(this, true) { next() }
    }

    private fun next() {
        // The default of false means a fresh install, with no stored flag, goes to the guide.
        if (DataSaveManager.getBoolean("is_not_first", false)) {
            RouterManager.routerToMainActivity(this)
            finish()
        } else {
            RouterManager.routerToGuideActivity(this)
            finish()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
