package com.company.ralrotec.common.manager

import androidx.lifecycle.MutableLiveData

import com.company.ralrotec.ui.login.entity.response.UserEntity
import com.ralrotec.base.event.LocalEvent
import com.ralrotec.base.view.activity.BaseActivity

import org.greenrobot.eventbus.EventBus

/**
 * 用户数据相关管理
 */
object UserInfoManager {
    /**
     * 登录后的用户信息
     */
    var userInfoLiveData = MutableLiveData<UserEntity>()

    // 调用方按属性读取的用户信息
    val userId: String @JvmName("userId") get() = getUserId()
    /**
     * Each getter is renamed for the same reason, so it does not clash with the matching getXxx()
     * function.
     */
    val nickname: String @JvmName("nickname") get() = getNickname()
    val phone: String @JvmName("phone") get() = getPhone()
    val userAvatarUrl: String @JvmName("userAvatarUrl") get() = getUserAvatarUrl()
    /**
     * The JvmName overrides keep these getters from clashing on the JVM with the isLogin() and
     * isVip() functions that they call.
     */
    val isLogin: Boolean @JvmName("isLoginValue") get() = isLogin()
    val isVip: Boolean @JvmName("isVipValue") get() = isVip()

    /**
     * 登录成功后的数据处理
     * @param activity
     * @param userInfo
     * @return Unit
     */
    fun loginComplete(activity:BaseActivity,userInfo:UserEntity){
        //保存用户信息
        saveUserInfo(userInfo)
        //通知用户信息已发生变化
        userInfoLiveData.postValue(userInfo)
        //设置用户信息付给客服系统
        CustomerServiceManager.setUserInfo(userInfo.userId,userInfo.nickname,userInfo.mobile,userInfo.avatarUrl)
        //重新获取首页的初始化数据
        CommonRequestManager.getInitInfoByUser(activity)
        //推送设备绑定
        EventBus.getDefault().postSticky(LocalEvent<Any>("event_push_device_bind"))
    }

    /**
     * 退出登录后的数据处理
     * @return Unit
     */
    fun logout(){
        //清空用户信息
        clearUserInfo()
        //初始化首页购物车数量
        LiveDataManager.postShoppingCarCount("0")
        //退出客服系统
        CustomerServiceManager.logout()
    }

    /**
     * 保存用户信息
     * @param userEntity : UserEntity, 用户实例信息
     * @return Unit
     */
    private fun saveUserInfo(userEntity: UserEntity){
        //保存登录状态=当用户id存在时，即已登录
        saveUserId(userEntity.userId)
        //用户呢称
        saveNickname(if(userEntity.nickname.isNullOrEmpty()) userEntity.mobile else userEntity.nickname)
        //用户手机号码
        savePhone(userEntity.mobile)
        //头像地址
        saveAvatarUrl(userEntity.avatarUrl)
        //用户code
        saveUserCode(userEntity.userCode)
        //用户实名认证状态
        saveRealNameStatus(userEntity.authState!!)
    }

    /**
     * 清除用户信息
     * @return Unit
     */
    private fun clearUserInfo(){
        //保存登录状态=当用户id存在时，即已登录
        saveUserId("")
        //用户呢称
        saveNickname("")
        //用户手机号码
        savePhone("")
        //头像地址
        saveAvatarUrl("")
        //用户code
        saveUserCode("")
        //用户实名认证状态
        saveRealNameStatus("")
        //年vip状态
        saveYearVipStatus("")
        //月vip状态
        saveMonthVipStatus("")
        //季度vip状态
        saveQuarterVipStatus("")
        //小程序vip状态
        saveSmallVipStatus("")
        //新用户状态
        saveNewUserStatus("")
    }

    /**
     * 是否登录
     * @return Boolean
     */
    fun isLogin():Boolean{
        // Login state comes only from the stored user id. Logout writes "" to it, which makes this
        // false.
        return getUserId().isNotEmpty()
    }

    /**
     * 保存用户id
     * @param userId : String, 用户id
     * @return Unit
     */
    private fun saveUserId(userId:String){
        DataSaveManager.put("userId",userId)
    }

    /**
     * 获取用户id
     * @return String
     */
    fun getUserId():String {
        return DataSaveManager.getString("userId").toString()
    }

    /**
     * 保存用户呢称
     * @param nickname : String, 用户呢称
     * @return Unit
     */
    private fun saveNickname(nickname:String){
        // These exact key strings, with their mixed casing, are the stored keys. Renaming one
        // makes values that were already saved unreadable.
        DataSaveManager.put("username",nickname)
    }

    /**
     * 获取用户呢称
     * @return String
     */
    fun getNickname():String{
        // The stored nickname falls back to the phone number when empty. After logout both values
        // are "", so this returns "".
        return if(DataSaveManager.getString("username").isNullOrEmpty()) getPhone() else DataSaveManager.getString("username").toString()
    }

    /**
     * 保存用户手机号
     * @param phone : String, 用户手机号
     * @return Unit
     */
    private fun savePhone(phone:String){
        DataSaveManager.put("USERMOBILE",phone)
    }

    /**
     * 获取用户手机号
     * @return String
     */
    fun getPhone():String{
        return DataSaveManager.getString("USERMOBILE").toString()
    }

    /**
     * 保存用户头像地址
     * @param userAvatarUrl: String, 头像地址
     * @return Unit
     */
    private fun saveAvatarUrl(userAvatarUrl:String){
        DataSaveManager.put("useravatarurl",userAvatarUrl)
    }

    /**
     * 获取用户头像地址
     * @return String
     */
    fun getUserAvatarUrl():String{
        return DataSaveManager.getString("useravatarurl").toString()
    }

    /**
     * 保存用户code
     * @param userCode : String, 用户自定义code
     * @return Unit
     */
    private fun saveUserCode(userCode:String){
        DataSaveManager.put("user_Code",userCode)
    }

    /**
     * 获取用户code
     * @return String
     */
    fun getUserCode():String{
        return DataSaveManager.getString("user_Code").toString()
    }

    /**
     * 保存用户实名认证状态
     * @param realNameStatus:String,是否实名认证（1：已认证）
     * @return Unit
     */
    fun saveRealNameStatus(realNameStatus:String){
        // Only "1" counts as verified. Any other value, including the "" written on logout, makes
        // isRealName() false.
        DataSaveManager.put("user_real_name_status",realNameStatus)
    }

    /**
     * 获取用户是否实名认证
     * @return String
     */
    fun getRealNameStatus():String{
        return DataSaveManager.getString("user_real_name_status").toString()
    }

    /**
     * 是否已实名认证
     * @return Boolean
     */
    fun isRealName():Boolean{
        return getRealNameStatus() == "1"
    }

    /**
     * 保存年会员状态
     * @param vipStatus:String,是否年vip（1：已认证，2：到期、失效）
     * @return Unit
     */
    fun saveYearVipStatus(vipStatus:String){
        // This key holds the yearly status. "1" means active and "2" means expired. The "" written
        // on logout counts as neither.
        DataSaveManager.put("user_vip_status",vipStatus)
    }

    /**
     * 获取年会员状态
     * @return String
     */
    fun getYearVipStatus():String{
        return DataSaveManager.getString("user_vip_status").toString()
    }

    /**
     * 是否年会员
     * @return Boolean
     */
    fun isYearVip():Boolean{
        // saveUserInfo never writes any VIP or new-user status. These are set only through their
        // own save calls and reset only in clearUserInfo.
        return getYearVipStatus() == "1"
    }

    /**
     * 年vip是否过期
     */
    fun isYearVipOutDate():Boolean{
        return getYearVipStatus() == "2"
    }

    /**
     * 保存月vip会员状态
     * @param vipStatus:String,是否月vip（1：已认证，2：到期、失效）
     * @return Unit
     */
    fun saveMonthVipStatus(vipStatus:String){
        DataSaveManager.put("user_month_vip_status",vipStatus)
    }

    /**
     * 获取月会员状态
     * @return String
     */
    fun getMonthVipStatus():String{
        return DataSaveManager.getString("user_month_vip_status").toString()
    }

    /**
     * 是否月会员
     * @return Boolean
     */
    fun isMonthVip():Boolean{
        return getMonthVipStatus() == "1"
    }

    /**
     * 月会员是否过期
     */
    fun isMonthVipOutDate():Boolean{
        return getMonthVipStatus() == "2"
    }

    /**
     * 保存季度会员状态
     * @param vipStatus:String,是否季度会员（1：已认证，2：到期、失效）
     * @return Unit
     */
    fun saveQuarterVipStatus(vipStatus:String){
        DataSaveManager.put("user_quarter_vip_status",vipStatus)
    }

    /**
     * 获取季度会员状态
     * @return String
     */
    fun getQuarterVipStatus():String{
        return DataSaveManager.getString("user_quarter_vip_status").toString()
    }

    /**
     * 是否季度会员
     * @return Boolean
     */
    fun isQuarterVip():Boolean{
        return getQuarterVipStatus() == "1"
    }

    /**
     * 季度会员是否过期
     * @return Boolean
     */
    fun isQuarterVipOutDate():Boolean{
        return getQuarterVipStatus() == "2"
    }

    /**
     * 保存小程序会员状态
     * @param vipStatus:String,是否小程序会员（1：已认证）
     * @return Unit
     */
    fun saveSmallVipStatus(vipStatus:String){
        // This status has no expired check. Only "1" is tested.
        DataSaveManager.put("user_small_vip_status",vipStatus)
    }

    /**
     * 获取小程序会员状态
     * @return String
     */
    fun getSmallVipStatus():String{
        return DataSaveManager.getString("user_small_vip_status").toString()
    }

    /**
     * 是否小程序会员
     * @return Boolean
     */
    fun isSmallVip():Boolean{
        return getSmallVipStatus() == "1"
    }

    /**
     * 是否含有vip
     * @return Boolean
     */
    fun isAllVip():Boolean{
        return isYearVip() || isMonthVip() || isQuarterVip() || isSmallVip()
    }

    /**
     * 是否vip（年卡、季度卡、小程序卡）
     */
    fun isVip():Boolean{
        // Monthly membership is left out here but counted by isAllVip(). So monthly members get
        // VIP prices but not the free gift.
        return isYearVip() || isQuarterVip() || isSmallVip()
    }

    /**
     * 是否享受vip价格
     * @return Boolean
     */
    fun isEnjoyVipPrice():Boolean{
        // The user's membership alone is not enough. The shop-level VIP switch must also be on.
        return isAllVip() && ShopInfoManager.isOpenVip()
    }

    /**
     * 是否享受VIP会员免费送（年卡、季度卡、小程序卡）
     * @return Boolean
     */
    fun isEnjoyVipSendFree():Boolean{
        // This uses isVip(), so a member who has only a monthly membership never qualifies.
        return isVip() && ShopInfoManager.isOpenVip()
    }

    /**
     * 保存新人状态
     * @param newUserStatus:String,是否新人（1：是）
     * @return Unit
     */
    fun saveNewUserStatus(newUserStatus:String){
        DataSaveManager.put("user_new_user_status",newUserStatus)
    }

    /**
     * 获取新人状态
     * @return String
     */
    fun getNewUserStatus():String{
        return DataSaveManager.getString("user_new_user_status").toString()
    }

    /**
     * 是否新人
     * @return Boolean
     */
    fun isNewUser():Boolean{
        return getNewUserStatus() == "1"
    }

    /**
     * 注册/登录来源信息
     * @param source:String，登入来源(home_invite_get_money_code: 邀请有奖)
     * @return String
     */
    fun getLoginSource(source:String):String{
        // Only the invite source maps to "1". Every other source, including an empty one, yields
        // "".
        return if(source == "home_invite_get_money_code") "1" else ""
    }

    /**
     * 保存推荐有礼是否可用
     * @param enable : Boolean，推荐有礼权限
     * @return Unit
     */
    fun saveRecommendEnable(enable:Boolean){
        DataSaveManager.put("user_recommend_enable",enable)
    }

    /**
     * 获取推荐有礼是否可用
     * @return Boolean
     */
    fun isRecommendEnable():Boolean{
        return true
    }
}
