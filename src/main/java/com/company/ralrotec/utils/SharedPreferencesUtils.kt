/*
 * Wraps one private SharedPreferences file named ralrotec behind a process-wide singleton with
 * typed put and get methods. init must run before getInstance, which otherwise throws. Each put
 * writes asynchronously through apply.
 */
package com.company.ralrotec.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * 轻量级存储：SharedPreferences，由 DataSaveManager.init 初始化
 */
class SharedPreferencesUtils private constructor(private val sp: SharedPreferences) {

    companion object {
        private var instance: SharedPreferencesUtils? = null

        /**
         * Uses the application context so the singleton holds no Activity; calling init again
         * replaces the instance.
         */
        fun init(context: Context) {
            instance = SharedPreferencesUtils(context.applicationContext.getSharedPreferences("ralrotec", Context.MODE_PRIVATE))
        }

        fun getInstance(): SharedPreferencesUtils = instance!!
    }

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: Float) = sp.edit().putFloat(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getInt(key: String, defaultValue: Int) = sp.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long) = sp.getLong(key, defaultValue)

    fun getFloat(key: String, defaultValue: Float) = sp.getFloat(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean) = sp.getBoolean(key, defaultValue)

    /**
     * Returns a nullable String, matching SharedPreferences.getString.
     */
    fun getString(key: String, defaultValue: String) = sp.getString(key, defaultValue)
}
