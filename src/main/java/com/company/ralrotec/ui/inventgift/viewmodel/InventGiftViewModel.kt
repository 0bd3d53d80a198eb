/*
 * Hands two invite requests straight to Api.api and returns its LiveData. The view model holds no
 * state and does no caching, so each call starts a new request.
 */
package com.company.ralrotec.ui.inventgift.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.inventgift.entity.request.InventGiftBean
import com.company.ralrotec.ui.inventgift.entity.response.InventGiftEntity
import com.company.ralrotec.ui.inventgift.entity.response.InvitedUsersRankingListEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class InventGiftViewModel : ViewModel() {
    fun inviteActivity(dataBean: InventGiftBean) : LiveData<BaseResponse<InventGiftEntity>>{
        // The bean is serialized to a JSON string with a new Gson instance before it is sent.
        return Api.api.inviteActivity(Gson().toJson(dataBean))
    }
    fun invitedUsersRankingList() : LiveData<BaseResponse<InvitedUsersRankingListEntity>>{
        return Api.api.invitedUsersRankingList()
    }

}
