/*
 * Builds one Retrofit ServiceApi on first access, whose OkHttp client rewrites every request URL
 * through AppConfig.toServer.
 */
package com.company.ralrotec.net

import com.company.ralrotec.config.AppConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * 获取okhttp
     */
    fun okHttpClient(): OkHttpClient {
        // Each call creates a new client.
        return OkHttpClient.Builder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { it.proceed(it.request().newBuilder().url(AppConfig.toServer(it.request().url)).build()) }
            .build()
    }

    /**
     * 获取接口实例
     */
    val serviceApi: ServiceApi by lazy {
        // Relative endpoint paths resolve against AppConfig.getServerBaseUrl() before the
        // interceptor rewrites them; Gson parses bodies and LiveDataCallAdapterFactory adapts
        // return types.
        Retrofit.Builder()
            .baseUrl(AppConfig.getServerBaseUrl())
            .client(okHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build().create(ServiceApi::class.java)

    }
}
