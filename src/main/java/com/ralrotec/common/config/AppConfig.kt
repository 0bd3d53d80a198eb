/*
 * Holds app-wide constant configuration values, such as the Bugly application ID.
 */
package com.ralrotec.common.config

/**
 * 描述：App 配置
 */
object AppConfig {
    const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
}
