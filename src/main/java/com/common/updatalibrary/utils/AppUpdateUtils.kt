/*
 * Keeps the application context in one process-wide instance that init creates, and compares a
 * version code from the server with the installed one. checkUpdate works only after init has run.
 * When the server code is strictly greater, it starts CustomDialogActivity in a new task and
 * attaches the DownloadInfo under KEY_DOWNLOAD_INFO. ResUtils also reads its context from this
 * instance.
 */
package com.common.updatalibrary.utils

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.PackageInfoCompat
import com.common.updatalibrary.CustomDialogActivity
import com.common.updatalibrary.utils.entity.DownloadInfo

/**
 * 版本更新入口：Application 中 init，拿到服务器版本信息后 checkUpdate
 */
class AppUpdateUtils private constructor(application: Application) {

    /**
     * This is the application context, so the instance never holds an activity. It is internal so
     * that ResUtils in this module can read it.
     */
    internal val context: Context = application.applicationContext

    /**
     * 检查更新：服务器版本号高于已安装版本号时打开更新对话框，否则不做任何事
     */
    fun checkUpdate(info: DownloadInfo) {
        val installed = installedVersionCode()
        LogUtils.log("checkUpdate: 服务器版本 ${info.prodVersionCode}，已安装版本 $installed")
        // Equal codes count as up to date. For example, server 12 against installed 12 returns
        // here, while server 13 opens the dialog. If the installed code cannot be read it is -1,
        // so any server code of 0 or more opens the dialog.
        if (info.prodVersionCode <= installed) {
            return
        }
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        val intent = Intent(context, CustomDialogActivity::class.java)
            .putExtra(KEY_DOWNLOAD_INFO, info)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** 已安装的 versionCode，取不到时为 -1 */
    private fun installedVersionCode(): Long {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The compat helper returns the long version code on every API level. The server's Int
            // is widened to Long at the comparison.
            PackageInfoCompat.getLongVersionCode(packageInfo)
        } catch (e: Exception) {
            LogUtils.log("取不到已安装版本号: $e")
            -1L
        }
    }

    companion object {
        /** Intent 中 DownloadInfo 的 key */
        const val KEY_DOWNLOAD_INFO = "download_info"

        @Volatile
        private var instance: AppUpdateUtils? = null

        @JvmStatic
        fun init(application: Application) {
            // Each call replaces the instance. Nothing checks for an earlier init.
            instance = AppUpdateUtils(application)
        }

        @JvmStatic
        fun getInstance(): AppUpdateUtils {
            // Throws until init has run, so checkUpdate, or any ResUtils call, made before init
            // fails here.
            return instance
                ?: throw IllegalStateException("AppUpdateUtils.init(Application) 未调用")
        }
    }
}
