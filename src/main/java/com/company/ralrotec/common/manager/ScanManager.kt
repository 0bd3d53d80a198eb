/*
 * Launches the HMS Scan Kit scanning screen with error checking on, so its result comes back to
 * the calling Activity under the given request code.
 */
package com.company.ralrotec.common.manager

import android.app.Activity
import android.content.Context

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

/**
 * 扫描控制管理类
 */

object ScanManager {
    /**
     * 打开扫描码
     * 目前版本用hms扫描
     */
    fun startScan(context: Context,requestCode:Int = 1) {
        // Any context that is not an Activity is ignored, with no error.
        if(context is Activity){
            ScanUtil.startScan(context,requestCode, HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(8191).setErrorCheck(true).create())
        }
    }

}
