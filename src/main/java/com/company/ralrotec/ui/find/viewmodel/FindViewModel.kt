/*
 * Thin view model that turns each request bean into a JSON string with Gson and passes it to the
 * shared API, returning the API's live data of wrapped responses unchanged.
 */
package com.company.ralrotec.ui.find.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.find.entity.request.FindBean
import com.company.ralrotec.ui.find.entity.response.FindListEntity
import com.company.ralrotec.ui.home.entity.request.HomeLifeBean
import com.company.ralrotec.ui.home.entity.response.HomeJpEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class FindViewModel : ViewModel(){
    fun activityListTab (dataBean: FindBean): LiveData<BaseResponse<FindListEntity>> {
        return Api.getApi().activityListTab(Gson().toJson(dataBean))
    }
    /**
     * Same pattern as above for the commodity list, built from a home life request bean.
     */
    fun commodityList (dataBean: HomeLifeBean): LiveData<BaseResponse<HomeJpEntity>> {
        return Api.getApi().commodityList(Gson().toJson(dataBean))
    }
}
