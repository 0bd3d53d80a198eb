/*
 * Looks up string resources through the context stored by AppUpdateUtils.init, so it throws if
 * init has not run.
 */
package com.common.updatalibrary.utils

import androidx.annotation.StringRes

/**
 * 资源读取（Context 取自 AppUpdateUtils.init）
 */
object ResUtils {

    fun getString(@StringRes id: Int): String {
        return AppUpdateUtils.getInstance().context.getString(id)
    }
}
