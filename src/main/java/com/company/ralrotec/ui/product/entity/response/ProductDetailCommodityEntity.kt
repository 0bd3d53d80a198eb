/*
 * Holds the detail record of one product as plain data: prices, purchase limits, photos, activity
 * and gift lists, stock counts and flags. Implementing Serializable lets Java serialization write
 * a whole instance as one object.
 */
package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

/**
 * Only commodityNumber, isCollect, price, qty and isLimitHinted are var, so only these can change
 * after construction. Prices, scores and limits are mostly Strings and must be parsed before
 * arithmetic. Serialization throws NotSerializableException if any filled list holds
 * GiveProductEntity, RulesGiftComm or GroupProductEntity items that are not themselves
 * serializable.
 */
data class ProductDetailCommodityEntity(
    val activityDescribe: String,
    val activityDescribes: MutableList<String>,
    val commodityLabels: MutableList<String>?,
    val averageScore: String,
    val astrictPrice: String,
    val carouselPhoto1: String?,
    val carouselPhoto2: String?,
    val carouselPhoto3: String?,
    val commodityId: String,
    val commodityLabel: String,
    val commodityName: String,
    val commoditySize: String,
    var commodityNumber: String,
    val commodityThumb: String,
    val detailsPhoto1: String?,
    val detailsPhoto2: String?,
    val detailsPhoto3: String?,
    val detailsPhoto4: String?,
    val detailsPhoto5: String?,
    val end: Int,
    var isCollect: String,
    val isNewRecord: Boolean,
    val originalPrice1: String,
    var price: String,
    var qty: String,
    val sort: Int,
    val str: Int,
    val summary: String,
    val isReturnMoney: String,//0不查询 1结单发放 2及时发放
    val returnMoney: String,//返现金
    val commLimit: String,//限购数量
    val yetCommLimit: String,//已经购买
    val buyAGiveBNum: String,//买a送b
    val activityAbComms: MutableList<GiveProductEntity>?,//买a送b列表
    val rulesGiftComms: MutableList<RulesGiftComm>?,//阶梯赠送列表
    val proPrice: String,//秒杀价
    val astrictPriceApp: String,//新人价
    val freeShipping: String?,//1是 0不是包邮
    val commodityPackage: MutableList<GroupProductEntity>?,
    val commodityIconThumb: String?,//标签
    val frozenCount: String,//拼团已久购买数量
    val videoPath: String?,//视频
    val isPurchase: Int,//0商品已终止销货 1进行中
    val purchaseNum: Int,//商品总数,当商品减库存时，不显示具体数值只显示“库存紧张”字样；当商品不减库存时，商品总数为不显示
    val skuCount: Int,//sku库存总数
    var isLimitHinted:Boolean,//是否已经提示过限购  false - 未提示过 true - 已经提示过
    val couponRestrict: String?//0:无优惠券限制，1:限制使用优惠券（优惠券不可用）
) : Serializable
