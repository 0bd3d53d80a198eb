/*
 * Builds the discounts-card network calls. Each request bean is turned into a JSON string by a new
 * Gson instance and passed to the shared Api.api client. Whatever that client returns goes
 * straight back to the caller.
 */
package com.company.ralrotec.ui.discountscard.viewmodel

import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.discountscard.entity.request.DiscountsCardCommitOrderBean
import com.company.ralrotec.ui.discountscard.entity.request.DiscountsCardRulesBean
import com.google.gson.Gson

class DiscountsCardViewModel:ViewModel(){
    /**
     * 活动商品查询
     */
    fun getActivityInfoQueryCommList() = Api.api.activityInfoQueryCommList()

    /**
     * 优惠卡规则详情
     */
    fun getDiscountsCardRules(dataBean: DiscountsCardRulesBean) = Api.api.getDiscountsCardRules(Gson().toJson(dataBean))

    /**
     * 提交订单
     */
    fun discountsCardCommitOrder(dataBean: DiscountsCardCommitOrderBean) = Api.api.discountsCardCommitOrder(Gson().toJson(dataBean))
}
