/*
 * Lets the cut-price order screen fetch its activity list, handing the API's LiveData of the
 * response straight back to the caller.
 */
package com.company.ralrotec.ui.cutpriceorder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.cutpriceorder.entity.request.CutPriceBean
import com.company.ralrotec.ui.cutpriceorder.entity.response.CutPriceEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class CutPriceOrderViewModel : ViewModel() {
    fun activityHelpActivityList(dataBean: CutPriceBean):
            LiveData<BaseResponse<CutPriceEntity>> {
        // The bean is sent as a JSON string built by a new Gson instance.
        return Api.api.activityHelpActivityList(Gson().toJson(dataBean))
    }
}
