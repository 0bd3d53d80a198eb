/*
 * Gives screens the group-buy network calls through a ViewModel. Each method passes its request
 * bean unchanged to the method of the same name on `Api.api` and returns that `LiveData` as it is.
 * The ViewModel holds no fields and caches nothing, so two calls return two separate `LiveData`
 * objects from `Api.api`. Callers observe the result, and any defaults in a bean, such as user or
 * store IDs, are filled in when the caller builds it.
 */
package com.company.ralrotec.ui.groupbuy.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.manager.platform.wechat.entity.request.WeChatPayBean
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyActivityDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyCreateInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyInstanceDetailBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyJoinInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.request.GroupBuyingActivityInstanceBean
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyActivityInstanceEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyDetailEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyInstanceEntity
import com.company.ralrotec.ui.groupbuy.entity.response.GroupBuyingInstanceDetailEntity
import com.ralrotec.base.network.response.BaseResponseEntity

/**
 * 拼团活动
 */
class GroupBuyViewModel : ViewModel() {

    /**
     * 我的拼团
     *
     * @param dataBean [GroupBuyBean]
     * @return LiveData<BaseResponseEntity<GroupBuyEntity>>
     */
    fun groupBuy(dataBean: GroupBuyBean): LiveData<BaseResponseEntity<GroupBuyEntity>> {
        // This is a pure pass-through. Handling of errors or an empty response is left to whoever
        // observes `BaseResponseEntity`.
        return Api.api.groupBuy(dataBean)
    }

    /**
     * 拼团信息
     *
     * @param dataBean [GroupBuyInstanceBean]
     * @return LiveData<BaseResponseEntity<GroupBuyInstanceEntity>>
     */
    fun groupBuyInstance(dataBean: GroupBuyInstanceBean): LiveData<BaseResponseEntity<GroupBuyInstanceEntity>> {
        // The result type is `GroupBuyInstanceEntity`, which differs from the
        // `GroupBuyingInstanceDetailEntity` returned by `groupBuyInstanceDetail`, so the two calls
        // are not interchangeable.
        return Api.api.groupBuyInstance(dataBean)
    }

    /**
     * 拼团活动详情
     *
     * @param dataBean [GroupBuyActivityDetailBean]
     * @return LiveData<BaseResponseEntity<GroupBuyDetailEntity>>
     */
    fun groupBuyActivityDetail(dataBean: GroupBuyActivityDetailBean): LiveData<BaseResponseEntity<GroupBuyDetailEntity>> {
        // This returns `GroupBuyDetailEntity`, which describes the activity itself rather than a
        // single opened group.
        return Api.api.groupBuyActivityDetail(dataBean)
    }

    /**
     * 拼团活动实例,开团详情
     *
     * @param dataBean [GroupBuyInstanceDetailBean]
     * @return LiveData<BaseResponseEntity<GroupBuyingInstanceDetailEntity>>
     */
    fun groupBuyInstanceDetail(dataBean: GroupBuyInstanceDetailBean): LiveData<BaseResponseEntity<GroupBuyingInstanceDetailEntity>> {
        // This returns the detail of one opened group instance, selected by the fields of
        // `GroupBuyInstanceDetailBean`.
        return Api.api.groupBuyInstanceDetail(dataBean)
    }

    /**
     * 开团
     *
     * @param dataBean [GroupBuyCreateInstanceBean]
     * @return LiveData<BaseResponseEntity<WeChatPayBean>>
     */
    fun groupBuyingCreateInstance(dataBean: GroupBuyCreateInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>> {
        // Opening a group responds with a `WeChatPayBean`, so the caller gets payment parameters
        // to pay with, not a finished group.
        return Api.api.groupBuyingCreateInstance(dataBean)
    }

    /**
     * 参加拼团
     *
     * @param dataBean [GroupBuyJoinInstanceBean]
     * @return LiveData<BaseResponseEntity<WeChatPayBean>>
     */
    fun groupBuyingJoinInstance(dataBean: GroupBuyJoinInstanceBean): LiveData<BaseResponseEntity<WeChatPayBean>> {
        // Joining responds with the same `WeChatPayBean` shape as opening, so both paths can share
        // one payment step.
        return Api.api.groupBuyingJoinInstance(dataBean)
    }

    /**
     * 拼团活动实例列表
     *
     * @param dataBean
     * @return LiveData<BaseResponseEntity<List<GroupBuyActivityInstanceEntity>>>
     */
    fun groupBuyingActivityInstanceList(dataBean: GroupBuyingActivityInstanceBean): LiveData<BaseResponseEntity<List<GroupBuyActivityInstanceEntity>>> {
        // The response wraps the whole list. Any paging comes only from what the caller puts in
        // the bean.
        return Api.api.groupBuyingActivityInstanceList(dataBean)
    }

}
