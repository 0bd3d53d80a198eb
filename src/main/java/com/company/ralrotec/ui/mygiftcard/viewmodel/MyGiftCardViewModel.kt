/*
 * Each method turns its gift card request bean into a JSON string with Gson, passes it to the
 * same-named Api.api method and returns that call's LiveData of a BaseResponse. The ViewModel
 * keeps no state, so every call gives back a new LiveData that the caller must observe itself.
 */
package com.company.ralrotec.ui.mygiftcard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardBlessingBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardCheckCodeBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardCodeBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardDetailBean
import com.company.ralrotec.ui.mygiftcard.entity.request.MyGiftCardListBean
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftCodeDetailEntity
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftDetailNewEntity
import com.company.ralrotec.ui.mygiftcard.entity.response.MyGiftEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class MyGiftCardViewModel : ViewModel() {

    /**
     * 我的礼品卡列表
     */
   fun myGiftCardList(dataBean: MyGiftCardListBean): LiveData<BaseResponse<MyGiftEntity>>{
        // A fresh Gson is built on every call, and Gson leaves null fields out of the JSON by
        // default.
        return Api.api.myGiftCardList(Gson().toJson(dataBean))
    }
    /**
     * 礼品卡详情
     */
   fun giftCardDetail(dataBean: MyGiftCardDetailBean): LiveData<BaseResponse<MyGiftDetailNewEntity>>{
        return Api.api.giftCardDetail(Gson().toJson(dataBean))
    }
    /**
     * 判断是否可以生成码
     */
   fun isCreateCode(dataBean: MyGiftCardCheckCodeBean): LiveData<BaseResponse<Any>>{
        // The payload is typed Any, so callers can rely only on the BaseResponse wrapper, not on
        // the shape of its body.
        return Api.api.isCreateCode(Gson().toJson(dataBean))
    }
    /**
     * 生成码
     */
   fun createBlessing(dataBean: MyGiftCardBlessingBean): LiveData<BaseResponse<Any>>{
        return Api.api.createBlessing(Gson().toJson(dataBean))
    }
    /**
     * 祝福码查询
     */
   fun shopGiftCardList(dataBean: MyGiftCardCodeBean): LiveData<BaseResponse<MyGiftCodeDetailEntity>>{
        return Api.api.shopGiftCardList(Gson().toJson(dataBean))
    }

}
