/*
 * Passes the red packet rain screen's two calls straight through to Api.api. The info query sends
 * a newly constructed StormListBean, and the result submission forwards the caller's bean
 * unchanged. Each returns the LiveData the API gives back, and the class has no fields, so nothing
 * is cached between calls.
 */
package com.company.ralrotec.ui.redpacketrain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.redpacketrain.entity.request.StormListBean
import com.company.ralrotec.ui.redpacketrain.entity.request.StormResultBean
import com.company.ralrotec.ui.redpacketrain.entity.response.StormListEntity
import com.company.ralrotec.ui.redpacketrain.entity.response.StormPrizeEntity
import com.ralrotec.base.network.response.BaseResponseEntity

class RedPacketRainViewModel : ViewModel() {

    /**
     * 红包雨信息查询
     */
    fun redPacketRainInfo(): LiveData<BaseResponseEntity<StormListEntity>> {
        return Api.api.stormList(
            StormListBean()
        )
    }

    /**
     * 提交红包雨结果
     */
    fun stormResult(dataBean: StormResultBean): LiveData<BaseResponseEntity<List<StormPrizeEntity>>> {
        return Api.api.stormResult(dataBean)
    }

}
