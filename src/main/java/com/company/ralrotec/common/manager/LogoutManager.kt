/*
 * Forces one logout per app version code when isLogout is set. It records in DataSaveManager that
 * the version has been handled.
 */
package com.company.ralrotec.common.manager

import android.content.Context
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.utils.PackageUtils
import org.greenrobot.eventbus.EventBus

/**
 * 退出登录的管理类
 */
object LogoutManager {

    /**
     * 版本登出，比如更新版本后，用户需要重新登录
     * @param context 上下文
     * @param isLogout 是否登出
     */
    fun versionLogout(context: Context, isLogout: Boolean) {
        if (!isLogout) return
        // Version code 12 gives the key version_logout_12, so each new version code starts
        // unflagged.
        val key = "version_logout_${PackageUtils.getVersionCode(context)}"
        if (UserInfoManager.isLogin()) {
            val isHaveLogout = DataSaveManager.getBoolean(key)
            if (!isHaveLogout) {
                // 解绑推送设备
                EventBus.getDefault().postSticky(LocalEvent<Any>("event_push_device_unbind"))
                UserInfoManager.logout()
                DataSaveManager.put(key, true)
            }
        } else {
            // Flagging a logged-out run as well means a later login on this version is not forced
            // out again.
            DataSaveManager.put(key, true)
        }
    }
}
