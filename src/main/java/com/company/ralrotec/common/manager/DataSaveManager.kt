/*
 * Wraps SharedPreferencesUtils as an app-wide key-value store. Each put overload and its typed
 * getter forward to SharedPreferencesUtils.getInstance(), and init hands the Context to
 * SharedPreferencesUtils.init. The nested PrivacyM and PermissionM objects hold the key strings
 * that PrivacyManager and PermisionManager read and write.
 */
package com.company.ralrotec.common.manager

import android.content.Context
import com.company.ralrotec.utils.SharedPreferencesUtils

//轻量级存储
object DataSaveManager {

    //KV 存储
    fun put(key: String, value: Int) {//带类型区分的重载方法
        SharedPreferencesUtils.getInstance().put(key, value)
    }

    /**
     * When the caller passes no default, this returns -1. getLong and getFloat use the same
     * default, so callers should not store -1 as a meaningful value.
     */
    fun getInt(key: String, defaultValue: Int = -1) =
        SharedPreferencesUtils.getInstance().getInt(key, defaultValue)

    fun put(key: String, value: Long) {
        SharedPreferencesUtils.getInstance().put(key, value)
    }

    fun getLong(key: String, defaultValue: Long = -1) =
        SharedPreferencesUtils.getInstance().getLong(key, defaultValue)

    fun put(key: String, value: Float) {
        SharedPreferencesUtils.getInstance().put(key, value)
    }

    fun getFloat(key: String, defaultValue: Float = -1f) =
        SharedPreferencesUtils.getInstance().getFloat(key, defaultValue)

    fun put(key: String, value: Boolean) {
        SharedPreferencesUtils.getInstance().put(key, value)
    }

    /**
     * Defaults to false, so PrivacyManager.isAgree treats an unset agreement key as not agreed.
     * PermisionManager passes true instead when it reads the location flag.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false) =
        SharedPreferencesUtils.getInstance().getBoolean(key, defaultValue)

    fun put(key: String, value: String) {
        SharedPreferencesUtils.getInstance().put(key, value)
    }

    fun getString(key: String, defaultValue: String = "") =
        SharedPreferencesUtils.getInstance().getString(key, defaultValue)

    /**
     *  put方法只用匹配getXXX方法即可
     *      put(String,Boolean)对应getBoolean(String,Boolean)
     */

    /**========================= 隐私管理相关  =========================**/
    object PrivacyM {
        const val userAgreement = "user_agreement"
    }

    /**========================= 权限管理相关  =========================**/
    object PermissionM {
        const val location = "permission_location"
        const val scan = "permission_scan" // 扫码权限
        const val storage = "permission_storage"
    }

    fun init(context: Context) {
        SharedPreferencesUtils.init(context)
    }
}
