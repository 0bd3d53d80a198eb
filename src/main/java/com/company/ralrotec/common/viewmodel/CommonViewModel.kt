package com.company.ralrotec.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.common.entity.request.SystemValueBean
import com.company.ralrotec.common.entity.request.WeChatMiniProgramCodeBean
import com.company.ralrotec.common.entity.request.WeChatMiniProgramCodeEncryptBean
import com.company.ralrotec.common.entity.response.SystemValueEntity
import com.company.ralrotec.common.entity.response.WeChatMiniProgramCodeEntity
import com.company.ralrotec.net.Api
import com.ralrotec.base.network.response.BaseResponse
import com.ralrotec.base.network.response.BaseResponseEntity

/**
 * 公共接口
 */
class CommonViewModel : ViewModel() {

    /**
     * 系统设置值
     */
    fun getSystemValue(dataBean: SystemValueBean): LiveData<BaseResponse<SystemValueEntity>> =
        Api.api.getSystemValue(dataBean.setupKey)

    /**
     * 微信小程序码
     */
    fun getWeChatMiniProgramCode(dataBean: WeChatMiniProgramCodeBean): LiveData<BaseResponseEntity<WeChatMiniProgramCodeEntity>> =
        Api.api.qrcodeUser(dataBean)

    /**
     * 微信小程序码参数加密
     */
    fun getWeChatMiniProgramCodeEncrypt(dataBean: WeChatMiniProgramCodeEncryptBean): LiveData<String> =
        Api.api.qrcodeSceneGet(dataBean.scene)
}
