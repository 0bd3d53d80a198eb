package com.company.ralrotec.ui.waitcomment.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class AddCommentBean(
    var commodityId: String = "" // 商品id
    , var commodityName: String = "" // 商品名称
    , var commodityPhoto: String = "" // 商品图片
    , var merchantId: String = "" // 商家id
    , var merchantName: String = "" // 商家名称
    , var orderId: String = "" // 订单id
    , var evaluationContent: String = "" // 评价内容
    , var Photos: String = "" // 评论图片集合 string格式：[\”\”,\”\” ]
    , var deliveryType: String = "" // 快递打包
    , var communityGrade: String = "0" // 社区评分
    , var merchantGrade: String = "0" // 商家评分
    , var logisticsGrade: String = "0" // 物流评分
    , var isEvaluate: String = "" // 再次购买是否推荐
    , var userId: String = UserInfoManager.userId//userId
    , var userPhone: String = UserInfoManager.phone//userPhone
    , var userPhoto: String = UserInfoManager.userAvatarUrl//useravatar
    , var userName: String = UserInfoManager.nickname//nick_name
    , var labels: String = "" // 精美包装,包装不错 string
)
