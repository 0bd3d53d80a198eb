/*
 * Holds the lazily built RetrofitClient.serviceApi, exposed both as the api property and getApi().
 */
package com.company.ralrotec.net

object Api {
    private val apiService: ServiceApi

    init {
        apiService = RetrofitClient.serviceApi
    }

    val api: ServiceApi @JvmName("api") get() = apiService

    fun getApi(): ServiceApi {
        return apiService
    }
}
