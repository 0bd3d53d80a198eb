/*
 * Reports connectivity through the deprecated activeNetworkInfo, treating a missing service or no
 * active network as disconnected.
 */
package com.ralrotec.base.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * 网络是否已连接
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
