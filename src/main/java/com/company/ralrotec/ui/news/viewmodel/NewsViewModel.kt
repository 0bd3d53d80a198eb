/*
 * Holds no state of its own. Each call passes the request bean straight to Api and returns the
 * LiveData it gets back.
 */
package com.company.ralrotec.ui.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.news.entity.request.NotificationListBean
import com.company.ralrotec.ui.news.entity.response.NotificationListEntity
import com.ralrotec.base.network.response.BaseResponseEntity

class NewsViewModel:ViewModel(){
    fun getNotificationList(dataBean: NotificationListBean):LiveData<BaseResponseEntity<NotificationListEntity>>{
        return Api.getApi().notificationList(dataBean)
    }
}
