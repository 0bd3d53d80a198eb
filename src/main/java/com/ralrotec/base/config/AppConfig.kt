package com.ralrotec.base.config

object AppConfig {
    /**
     * 请求成功
     */
    const val REQUEST_CODE_SUCCESS: Int = 1

    /**
     * 判断请求是否成功：接口返回 "0000" 表示成功
     */
    const val REQUEST_CODE_SUCCESS_0: String = "0000"

    /**
     * 判断请求是否成功：接口返回 "SUCCESS" 表示成功
     */
    const val REQUEST_CODE_SUCCESS_1: String = "SUCCESS"

    /**
     * 判断请求是否成功：接口返回 "200" 表示成功
     */
    const val REQUEST_CODE_SUCCESS_2: String = "200"
}
