package com.company.ralrotec.ui.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.company.ralrotec.net.Api
import com.company.ralrotec.ui.login.entity.request.BindPhoneBean
import com.company.ralrotec.ui.login.entity.request.GetCodeBean
import com.company.ralrotec.ui.login.entity.request.LoginBean
import com.company.ralrotec.ui.login.entity.request.LoginWxBean
import com.company.ralrotec.ui.login.entity.request.RegisterCodeBean
import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.ralrotec.base.network.response.BaseResponseEntity

/**
 * 登录、注册、绑定手机号
 */
class LoginViewModel : ViewModel() {

    /**
     * 获取登录验证码
     */
    fun smsCode(dataBean: GetCodeBean): LiveData<BaseResponseEntity<Any>> = Api.api.smsCode(dataBean)

    /**
     * 手机号验证码登录
     */
    fun login(dataBean: LoginBean): LiveData<BaseResponseEntity<UserEntity>> = Api.api.login(dataBean)

    /**
     * 微信登录
     */
    fun logInWx(dataBean: LoginWxBean): LiveData<BaseResponseEntity<UserEntity>> = Api.api.logInWx(dataBean)

    /**
     * 获取注册（绑定手机号）验证码
     */
    fun registerSmsCode(dataBean: RegisterCodeBean): LiveData<BaseResponseEntity<Any>> = Api.api.registerSmsCode(dataBean)

    /**
     * 绑定手机号
     */
    fun bind(dataBean: BindPhoneBean): LiveData<BaseResponseEntity<UserEntity>> = Api.api.bind(dataBean)
}
