package com.company.ralrotec.common.manager

import android.app.Application

import com.common.updatalibrary.utils.AppUpdateUtils
import com.ralrotec.base.view.activity.BaseActivity

/**
 * 版本更新相关
 */
object UpgradeManager {
    /**
     * 初始化
     * @param context: Application
     * @return Unit
     */
    fun init(context: Application,isDebug:Boolean){
        AppUpdateUtils.init(context)
    }

    /**
     * 初始化
     * @param context: Application
     */
    fun init(context:Application){
        init(context,false)
    }

    /**
     * 检查更新
     * @param activity: BaseActivity
     * @return Unit
     */
    fun checkUpgrade(activity:BaseActivity){
        CommonRequestManager.checkUpdate(activity)
    }
}
