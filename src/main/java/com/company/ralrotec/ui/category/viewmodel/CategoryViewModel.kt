/*
 * Thin view model that forwards category requests to the shared Api client and returns its
 * LiveData untouched, holding no state of its own.
 */
package com.company.ralrotec.ui.category.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.category.entity.request.FirstIdBean
import com.company.ralrotec.ui.category.entity.response.SecondClassifyListEntity
import com.company.ralrotec.ui.home.entity.response.HomeFirstClassifyListEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class CategoryViewModel : ViewModel() {

    /**
     * 获取首页分类列表
     */
    fun firstClassifyList(): LiveData<BaseResponse<HomeFirstClassifyListEntity>> {
        return Api.api.firstClassifyList()
    }

    /**
     * 根据一级分类id获取二级分类数据
     */
    fun secondClassifyList(dataBean: FirstIdBean): LiveData<BaseResponse<SecondClassifyListEntity>> {
        // The request bean is serialized to a JSON string with a new Gson instance before being
        // passed to the API.
        return Api.api.secondClassifyList(Gson().toJson(dataBean))
    }
}
