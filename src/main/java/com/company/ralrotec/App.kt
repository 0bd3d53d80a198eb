/*
 * Application subclass that, on startup, stores itself in a shared static context and initialises
 * saved data, version logout and upgrade handling. It initialises customer service only if privacy
 * consent was already given. It then tracks the foreground activity through a registered lifecycle
 * callback. The companion object holds process-wide mutable state that any code can read or
 * overwrite.
 */
package com.company.ralrotec

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.DataSaveManager
import com.company.ralrotec.common.manager.LogoutManager
import com.company.ralrotec.common.manager.PrivacyManager
import com.company.ralrotec.common.manager.UpgradeManager
import com.company.ralrotec.ui.shoppingcar.entity.LimitEntity
import java.util.ArrayList

class App : MultiDexApplication()  {
    companion object {
        var context: Context? = null
        var inviteCode = ""
        var limitList = ArrayList<LimitEntity>()
        var homeTabPosition = 0
        /**
         * Set true only when customer service was initialised during onCreate; it stays false if
         * consent had not been given at launch.
         */
        var isCustomerServiceInit =false
        /**
         * Holds the last started or resumed activity; pause, stop and destroy events leave it
         * unchanged.
         */
        var currentActivity:Activity?=null
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        DataSaveManager.init(this)
        LogoutManager.versionLogout(this, false)

        //版本更新
        UpgradeManager.init(this)

        //第三方客服
        if(PrivacyManager.isAgree()){
            CustomerServiceManager.init(this)
            isCustomerServiceInit = true
        }

        // 注册生命周期监听器
        registerActivityLifecycleCallbacks(callback)

    }

    /**
     * As a property initializer this object is built when the App is constructed, so it already
     * exists when onCreate registers it.
     */
    var callback: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
    }
}
