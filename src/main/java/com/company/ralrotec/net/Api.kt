package com.company.ralrotec.net

object Api {
    private val apiService: ServiceApi

    init {
        apiService = RetrofitClient.serviceApi
    }

    fun getApi(): ServiceApi {
        return apiService
    }
}
