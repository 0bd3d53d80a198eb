/*
 * Stateless view model for the comment screens: each method passes its input to the matching call
 * on the shared Api object and returns that call's LiveData of BaseResponse unchanged, so callers
 * observe the result themselves. Nothing is cached here, so the methods can be called in any
 * order.
 */
package com.company.ralrotec.ui.waitcomment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.waitcomment.entity.request.AddCommentBean
import com.company.ralrotec.ui.waitcomment.entity.request.WaitCommentBean
import com.company.ralrotec.ui.waitcomment.entity.response.EvaluationDetailEntity
import com.company.ralrotec.ui.waitcomment.entity.response.HasCommentEntity
import com.company.ralrotec.ui.waitcomment.entity.response.IsEvaluateEntity
import com.company.ralrotec.ui.waitcomment.entity.response.WaitCommentEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class WaitCommentModel:ViewModel() {

    fun waitComment(dataBean: WaitCommentBean): LiveData<BaseResponse<WaitCommentEntity>> {
        // Only this call sends the bean as one JSON string; overEvaluateList takes the same bean
        // type but sends three of its fields separately.
        val params = Gson().toJson(dataBean)
        return Api.api.waitComment(params)
    }

    fun overEvaluateList(dataBean: WaitCommentBean): LiveData<BaseResponse<HasCommentEntity>> {
        // Only userId, pageSize and pageNo are read from the bean.
        return Api.api.overEvaluateList(dataBean.userId,dataBean.pageSize,dataBean.pageNo)
    }

    fun isEvaluate(orderId:String?): LiveData<BaseResponse<IsEvaluateEntity>> {
        return Api.api.isEvaluate(orderId)
    }

     fun evaluationDetail(id:String?): LiveData<BaseResponse<EvaluationDetailEntity>> {
          return Api.api.evaluationDetail(id)
     }

     fun addCommentInfo(dataBean: AddCommentBean): LiveData<BaseResponse<Any>> {

         // Arguments are passed by position, so this order must match the Api method's parameter
         // list; swapping two same-typed fields would send each value under the wrong name.
         return Api.api.addCommentInfo(dataBean.commodityId,dataBean.commodityName,dataBean.commodityPhoto,dataBean.merchantId,dataBean.merchantName,dataBean.orderId,
             dataBean.evaluationContent,dataBean.Photos,dataBean.deliveryType,dataBean.communityGrade,dataBean.merchantGrade,
             dataBean.logisticsGrade,dataBean.isEvaluate,dataBean.userId,dataBean.userPhone,dataBean.userPhoto,dataBean.userName,dataBean.labels)
     }


}
