/*
 * Builds the links that the app opens in web views or shares as mini-program page paths, all as
 * plain strings made with string templates. The fixed page addresses are properties of a
 * singleton, and the functions below add user, shop or product values as query parameters. Only
 * the integral mall nickname goes through URLEncoder, so each other argument appears in the link
 * exactly as given, and a null argument is written as the text "null" by the template.
 */
package com.company.ralrotec.config

import java.net.URLEncoder

/**
 * The val properties are computed once, when H5Config is first accessed, so they keep the
 * AppConfig base URLs read at that moment; each function reads AppConfig again on every call.
 */
object H5Config {

    /**
     * Pages on the first base URL are separate static .html files under /h5/, so each one needs
     * its own path.
     */
    val POLICY = "${AppConfig.h5FirstBaseUrl}/h5/mine/policy.html"
    val USERAGREEMENT = "${AppConfig.h5FirstBaseUrl}/h5/mine/agreement.html"
    val ACCOUNT_DESTROY_AGREEMENT = "${AppConfig.h5FirstBaseUrl}/h5/exit/exit.html"
    /**
     * The v=1.1 query is part of the constant, so every caller opens the same versioned address.
     */
    val JOININCOOPERATION = "${AppConfig.h5FirstBaseUrl}/h5/mine/join-us.html?v=1.1"
    /**
     * The second base URL serves a hash-routed page, so the route follows "#" and the v=1 query
     * sits before it, in the part sent to the server.
     */
    val HELP = "${AppConfig.h5SecondBaseUrl}/?v=1#/help"              //帮助中心首页
    /**
     * Uses the same help route with a fixed identifier segment appended after /help.
     */
    val TRANSTIME = "${AppConfig.h5SecondBaseUrl}/#/help/ca906c98682946b08d8dc3258ed73655"        //自动装载桶装水使用时长
    /**
     * Built on the first base URL like the other /h5/mine pages above.
     */
    val VIP_AGREEMENT = "${AppConfig.h5FirstBaseUrl}/h5/mine/wopro.html"        // WO权益卡隐私政策

    /**
     * A const with a complete address: it is fixed at compile time and does not depend on
     * AppConfig.
     */
    const val WE_CHAT_FOLLOW = "https://mp.weixin.qq.com/s/O0b4lotCWwvsUC01SHWa3A"

    /**
     * A bare mini-program page path with no leading slash and no query; getInventGetMoneyPath
     * builds the same page with a leading slash and its parameters.
     */
    const val INVENT_GET_MONEY_HOME_PATH = "activityPages/pages/present/receive/index"

    /**
     * 商品详情页面
     */
    fun getProductDetailH5Url(productId: String) = "${AppConfig.h5SecondBaseUrl}/#/goods?id=$productId"

    /**
     * 登录
     */
    fun getLoginH5Url(shopId: String, userId: String) = "https://m.shop.example/#/login?shopId=$shopId&userId=$userId&from=android"

    /**
     * 积分商城
     */
    fun getIntegralMallH5Url(shopId: String?, userId: String?, avatarUrl: String?, nickName: String?) =
            "${AppConfig.h5SecondBaseUrl}/integral-mall.html?shopId=$shopId&userId=$userId&avatarUrl=$avatarUrl&nickName=${URLEncoder.encode(nickName ?: "", "utf-8")}&v=&from=app"

    /**
     * 钱包
     */
    fun getWalletH5Url(userId: String?,phone: String?) = "${AppConfig.h5SecondBaseUrl}/wallet.html?app=1&userId=${userId}&mobile=${phone}#/wallet"


    /**
     * 设置支付密码
     */
    fun getSetPayPasswordH5Url(userId: String?,phone: String?) = "${AppConfig.h5SecondBaseUrl}/wallet.html?app=1&userId=${userId}&mobile=${phone}#/set-pwd"

    /**
     * 分销
     */
    fun getRecommendH5Url(shopId: String?, userId: String?) = "${AppConfig.h5SecondBaseUrl}/distribution.html?app=1&shopId=$shopId&userId=$userId"

    /**
     * 分销-状态页
     */
    fun getCheckStatusH5Url(shopId: String?, userId: String?, nickName: String?,isAudit:String,failedCause:String?) = "${AppConfig.h5SecondBaseUrl}/distribution.html?app=1&shopId=$shopId&userId=$userId&nickName=${nickName}#/state?isAudit=${isAudit}&failedCause=${failedCause}"

    /**
     * 注册
     *
     */
    fun getRegisterH5Url(shopId: String?, userId: String?, nickName: String?,phone:String?) = "${AppConfig.h5SecondBaseUrl}/distribution.html?app=1&shopId=$shopId&userId=$userId&nickName=$nickName&mobile=${phone}#/register"

    /**
     * 自己店铺主页
     *
     */
    fun getUserStoreH5Url(shopId: String?, userId: String?, nickName: String?, returnMoneyUserId: String) = "${AppConfig.h5SecondBaseUrl}/distribution.html?app=1&shopId=$shopId&userId=$userId&nickName=$nickName#/user-store?from=my&returnMoneyUserId=$returnMoneyUserId"

    /**
     * 会员卡
     *
     */
    fun getMemberCardH5Url(userId: String?) = "${AppConfig.h5SecondBaseUrl}/#/card?userId=$userId"


    /**
     * 活动页
     */
    fun getActivityH5Url(version: String,userId: String?,shopId:String?) ="${AppConfig.h5SecondBaseUrl}/activity.html?version=$version&from=android&userId=$userId&shopId=$shopId"

    // 扫描吱千码抽奖地址
    fun getLotteryH5Url(userId: String,shopId: String) = "${AppConfig.h5SecondBaseUrl}/draw.html?refereeId=&userId=$userId&shopId=$shopId&type=qrcode&from=app"

    // 问卷调查地址
    fun getQuestionnaireH5Url(userId: String) = "${AppConfig.h5SecondBaseUrl}/questionnaire.html?userId=$userId&from=app"


    // 微信小程序页面路径
    // 砍价
    fun getCutPricePath(userId: String,orderId:String) = "pages/bargain/bargain-detail/bargain-detail?father_id=$userId&orderId=$orderId"
    // 邀请赠卡
    fun getInventGiftPath(userId: String) = "pages/auth/btnAuth/btnAuth?father_id=$userId"
    // 赠卡兑换
    fun getGiftCardSendPath(userId: String,giftId:String,blessing:String) = "pages/index/index?father_id=$userId&gift_id=$giftId&blessing=$blessing"

    // 拼团
    fun getGroupPath(userId: String?,instanceId:String) = "/activityPages/pages/assemble/instance-detail/instance-detail?father_id=$userId&instanceId=$instanceId"

    // 赠水邀请
    fun getInventGetMoneyPath(userId: String,shopId: String) = "/activityPages/pages/present/receive/index?activityFrom=1&father_id=$userId&shopId=$shopId"

    // 商品详情
    fun getProductDetailPath(productId: String,inviteCode:String) = "pages/goods/goods?id=$productId&father_Id=$inviteCode"



}
