/*
 * Builds every server address from the system property ralrotec.server when it is set, otherwise
 * from the fixed production host for that kind of address. Each getter reads the property on every
 * access, so a change takes effect immediately. toServer rewrites the scheme, host and port of a
 * full URL to that server and keeps its path and query.
 */
package com.company.ralrotec.config

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 服务器地址配置
 * 取自设置 ralrotec.server（系统属性）：启动和测试把它指向本机的服务器；未设置时为生产地址
 */
object AppConfig {

    private fun baseUrl(production: String): String = System.getProperty("ralrotec.server") ?: production

    /**
     * 接口地址
     */
    fun getServerBaseUrl(): String = baseUrl("http://shop.example") + "/"

    /**
     * 图片地址
     */
    val imageBaseUrl: String
        /**
         * JvmName keeps this getter's Java name apart from getImageBaseUrl below; without it the
         * two JVM signatures would clash.
         */
        @JvmName("imageBaseUrl") get() = baseUrl("http://images.example")

    fun getImageBaseUrl(): String = imageBaseUrl

    /**
     * H5 页面地址
     */
    val h5FirstBaseUrl: String get() = baseUrl("http://mall.example")

    val h5SecondBaseUrl: String get() = baseUrl("http://mall.shop.example")

    /**
     * 小程序码参数加密地址
     */
    val weChatMiniProgramCodeUrl: String get() = getServerBaseUrl() + "a/api/qrcode/scene/put"

    /**
     * 设置了 ralrotec.server 时，接口里写死的地址（版本检查、钱包）也指向它
     */
    fun toServer(url: HttpUrl): HttpUrl {
        val server = System.getProperty("ralrotec.server")?.toHttpUrl() ?: return url
        return url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
    }
}
