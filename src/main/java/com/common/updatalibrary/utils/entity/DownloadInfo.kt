/*
 * Serializable value object for update details. It is filled through chained setters, each of
 * which returns this, and read through read-only properties. It travels as an Intent extra from
 * AppUpdateUtils.checkUpdate to the dialog activity.
 */
package com.common.updatalibrary.utils.entity

import java.io.Serializable

/**
 * 版本更新信息（链式设置，经 Intent 传给 CustomDialogActivity）
 */
class DownloadInfo : Serializable {

    private var mApkUrl: String? = null
    /**
     * Stays 0 when never set. AppUpdateUtils compares this value against the installed version
     * code.
     */
    private var mProdVersionCode: Int = 0
    private var mProdVersionName: String? = null
    /**
     * Only the value 1 means forced. Any other number, such as 2 or -1, reads as not forced
     * through isForceUpdateFlag.
     */
    private var mForceUpdateFlag: Int = 0
    private var mUpdateLog: String? = null

    /** 安装包下载地址 */
    val apkUrl: String?
        get() = mApkUrl

    /** 服务器上的版本号 */
    val prodVersionCode: Int
        get() = mProdVersionCode

    /** 服务器上的版本名 */
    val prodVersionName: String?
        get() = mProdVersionName

    /** 是否强制更新（forceUpdateFlag == 1） */
    val isForceUpdateFlag: Boolean
        get() = mForceUpdateFlag == 1

    /** 更新说明 */
    val updateLog: String?
        get() = mUpdateLog

    fun setApkUrl(apkUrl: String?): DownloadInfo {
        mApkUrl = apkUrl
        return this
    }

    fun setProdVersionCode(prodVersionCode: Int): DownloadInfo {
        mProdVersionCode = prodVersionCode
        return this
    }

    fun setProdVersionName(prodVersionName: String?): DownloadInfo {
        mProdVersionName = prodVersionName
        return this
    }

    /** @param forceUpdateFlag 1: 强制更新，0: 可取消 */
    fun setForceUpdateFlag(forceUpdateFlag: Int): DownloadInfo {
        mForceUpdateFlag = forceUpdateFlag
        return this
    }

    fun setUpdateLog(updateLog: String?): DownloadInfo {
        mUpdateLog = updateLog
        return this
    }

    companion object {
        /**
         * A fixed serial version, so a serialized instance is read back against the same class
         * version.
         */
        private const val serialVersionUID = 1L
    }
}
