/*
 * Reads this app's version name and version code from PackageManager. PackageInfoCompat yields the
 * long version code on every API level, and a null name becomes empty.
 */
package com.ralrotec.base.utils

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object PackageUtils {

    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    fun getVersionCode(context: Context): Long {
        return PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    }
}
