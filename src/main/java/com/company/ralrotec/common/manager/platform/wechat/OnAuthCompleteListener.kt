package com.company.ralrotec.common.manager.platform.wechat

/**
 * 第三方授权完成监听
 */
fun interface OnAuthCompleteListener<T> {

    /**
     * @param success 是否授权成功
     * @param data 成功时为授权结果（微信为 code），失败时为错误信息
     */
    fun onAuthComplete(success: Boolean, data: T)
}
