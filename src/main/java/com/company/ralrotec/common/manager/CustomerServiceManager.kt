/*
 * Thin wrapper over the Unicorn customer-service SDK. It initializes the SDK, pushes the user's
 * profile as a JSON array of key/value entries, opens the chat page, reads the last message and
 * logs out. Product details for a chat are built separately as a JSON string and passed to
 * openServicePage.
 */
package com.company.ralrotec.common.manager

import android.content.Context
import com.google.gson.Gson
import com.qiyukf.unicorn.api.Unicorn

/**
 * 第三方客服（网易七鱼）相关管理
 */
object CustomerServiceManager {

    /**
     * 初始化客服系统（同意隐私协议后）
     */
    fun init(context: Context) {
        Unicorn.init(context)
    }

    /**
     * 设置用户信息给客服系统
     */
    fun setUserInfo(userId: String, nickname: String?, mobile: String?, avatarUrl: String?) {
        // Missing profile fields are sent as empty strings rather than left out. For example, a
        // null mobile becomes {"key":"mobile_phone","value":""}.
        val data = listOf(
            mapOf("key" to "real_name", "value" to (nickname ?: "")),
            mapOf("key" to "mobile_phone", "value" to (mobile ?: "")),
            mapOf("key" to "avatar", "value" to (avatarUrl ?: ""))
        )
        Unicorn.setUserInfo(userId, Gson().toJson(data))
    }

    /**
     * 退出客服系统
     */
    fun logout() {
        Unicorn.logout()
    }

    /**
     * 客服最后一条消息
     */
    fun getLastMessage(): String = Unicorn.getLastMessage()

    /**
     * 咨询的商品信息
     */
    fun getProductDetail(title: String, desc: String, picUrl: String, note: String): String =
        Gson().toJson(mapOf("title" to title, "desc" to desc, "picture" to picUrl, "note" to note))

    /**
     * 打开客服聊天页面
     * @param title 页面标题
     * @param sourceUrl 来源页面
     * @param sourceTitle 来源页面标题
     * @param productDetail 咨询的商品信息，可空
     */
    fun openServicePage(context: Context?, title: String, sourceUrl: String, sourceTitle: String, productDetail: String?) {
        // A null context makes the call do nothing instead of opening the page.
        context ?: return
        Unicorn.openServiceActivity(context, title, sourceUrl, sourceTitle, productDetail)
    }
}
