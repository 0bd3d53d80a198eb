/*
 * Passes requests from the screen straight to `Api.api`, returning its LiveData unchanged; each
 * call sends a new `UserIdBean`.
 */
package com.company.ralrotec.ui.invite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.common.entity.request.UserIdBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.invite.entity.response.MyInventEntity
import com.company.ralrotec.ui.invite.entity.response.MyVipInventEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponseEntity

class InviteViewModel : ViewModel() {
    fun myInventList(): LiveData<BaseResponseEntity<MyInventEntity>> {
        // The bean goes out as a Gson JSON string here but as an object in `getVipInventList`.
        return Api.api.myInventList(Gson().toJson(UserIdBean()))
    }

    fun getVipInventList(): LiveData<BaseResponseEntity<MyVipInventEntity>> {
        return Api.api.getVipInventList(UserIdBean())
    }

}
