/*
 * Gates features behind the user agreement. checkAgree reports true at once when the stored flag
 * is set; otherwise it shows UserAgreementDialog and reports the user's choice.
 * setUserAgreePrivacy passes the choice to MapManager and starts WeChat and customer service only
 * on agreement. saveAgree persists the choice under PrivacyM.userAgreement.
 */
package com.company.ralrotec.common.manager

import android.content.Context
import com.company.ralrotec.common.manager.map.MapManager
import com.company.ralrotec.common.manager.platform.wechat.WeChatManager
import com.company.ralrotec.ui.mine.view.dialog.UserAgreementDialog
import com.ralrotec.base.listener.OnConfirmClickListener

/**
 * 隐私管理类
 */
object PrivacyManager {

    /**
     * 检测是否同意协议
     * @param context 上下文
     */
    fun checkAgree(context: Context, onConfirmClickListener: OnConfirmClickListener<Boolean>? = null) {
        checkAgree(context, false, onConfirmClickListener)
    }

    /**
     * 检测是否同意协议
     * @param context 上下文
     * @param isFirst 是否首次
     */
    fun checkAgree(context: Context, isFirst: Boolean, onConfirmClickListener: OnConfirmClickListener<Boolean>? = null) {
        if (isAgree()) {
            // This runs on every check while the user has agreed, so the map, WeChat and customer
            // service setup is called again each time, not just once.
            setUserAgreePrivacy(context, true)
            onConfirmClickListener?.onConfirmClick(true)
            return
        }
        UserAgreementDialog.start(context, isFirst) {
            // The SDKs are updated before the choice is saved and before the listener runs.
            setUserAgreePrivacy(context, it)
            saveAgree(it)
            onConfirmClickListener?.onConfirmClick(it)
        }
    }

    fun setUserAgreePrivacy(context: Context, isAgree: Boolean) {
        // 地图设置是否同意隐私
        MapManager.setAgreePrivacy(context, isAgree)
        if (isAgree) {
            // 微信初始化
            WeChatManager.init(context)
            // 客服初始化
            CustomerServiceManager.init(context)
        }
    }

    fun isAgree() = DataSaveManager.getBoolean(DataSaveManager.PrivacyM.userAgreement)

    fun saveAgree(isAgree: Boolean) {
        DataSaveManager.put(DataSaveManager.PrivacyM.userAgreement, isAgree)
    }

}
