/*
 * Fetches one page of activity-zone data. The request bean is serialized to JSON with Gson and
 * passed to Api.api.giftInfo, and that call's LiveData is returned directly without caching.
 */
package com.company.ralrotec.ui.activeZone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.activeZone.entity.request.ActiveZoneBean
import com.company.ralrotec.ui.activeZone.entity.response.ActiveZoneEntity
import com.google.gson.Gson
import com.ralrotec.base.network.response.BaseResponse

class ActiveZoneViewModel : ViewModel() {

  //  获取活动专区数据
  fun activeZone(dataBean: ActiveZoneBean): LiveData<BaseResponse<ActiveZoneEntity>> =
    Api.api.giftInfo(Gson().toJson(dataBean))

}
