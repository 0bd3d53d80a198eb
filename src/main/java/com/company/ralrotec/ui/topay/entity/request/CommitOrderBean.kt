package com.company.ralrotec.ui.topay.entity.request

import com.company.ralrotec.App
import com.company.ralrotec.common.manager.ShopInfoManager
import com.company.ralrotec.common.manager.UserInfoManager

import java.util.ArrayList

data class CommitOrderBean(
    var userId: String = UserInfoManager.getUserId(),  //用户id
    var userName: String = UserInfoManager.getNickname(),  //用户名称
    var userMobile: String = UserInfoManager.getPhone(),  //用户电话
    var stationId: String = ShopInfoManager.getShopId(),  // 站点id
    var stationName: String = ShopInfoManager.getShopName(),  // 站点名称
    var shopType: String = "3",  // 商品分类 ,1代客买（点餐）,2代取（二保）,3帮买（小厨房）
    var commitType: String = "",  // 下单类型，1.配送 or 2.自提
    var deliveryType: String = "",  // 配送方式（专业 or 官方）
    var consigneeName: String = UserInfoManager.getNickname(),// 收货人,通过地址列表获取姓名
    var consigneeMobile: String = UserInfoManager.getPhone(),// 收货人电话,通过地址列表获取电话
    var addressId: String = "",// 地址id地址确定的时候通过地址列表获取地址id
    var province: String = "",// 省，通过地址列表获取省
    var city: String = "",// 市，通过地址列表获取市
    var district: String = "",// 区，通过地址列表获取区
    var street: String = "",// 街道，通过地址列表获取街道
    var distance: String = "",// 配送距离
    var remake: String = "",// 订单备注
    var orderRecommend: String = "",// 推荐人id
    var coupon: ArrayList<CouponInfo>,
    var orderReferee: String = App.inviteCode,// 订单推荐员，自己获取或者被本店铺邀请的
    var creditCommodityId: String = "",// C端优惠券id
    var orderDeliveryType: String = "", //1 普通配送  2 加急配送
    var orderDeliveryTime: String = "" //时间段
)
