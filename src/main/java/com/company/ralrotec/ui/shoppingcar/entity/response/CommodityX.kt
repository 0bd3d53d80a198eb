package com.company.ralrotec.ui.shoppingcar.entity.response

import com.company.ralrotec.ui.product.entity.response.GiveProductEntity

data class CommodityX(
    val activityDescribe: String, // 活动描述
    val activityDescribes: List<String>, // 活动List
    val commodityId: String, // 订单SKUID
    val commodityLabel: String?, // 商品标准（重量）
    val commodityLabels: List<String>?, // 商品标准（重量）
    val commodityName: String, // 订单SKU名称
    var commodityNumber: String, // 商品库存数
    val commoditySize: String?, // 商品规格（尺寸）
    val commodityThumb: String, // 横图
    val commodityTotal: String, // 总金额（商品数量*商品单价）
    val end: Int, // 结束
    val isNewRecord: Boolean, // 是否是新记录
    var isSelect: String, // 是否选中 0 未选中   1选中
    val originalPrice1: String, // 原价
    var price: String, // 现价
    val qty: String, // 数量
    val remarks: String, // 备注
    val shoppingCartId: String,
    val sort: Int,
    val str: Int,
    val summary: String, //描述
    val returnMoneyUserId: String, //是否返现购买 0 否 1是
    val astrictPrice: String, //本商品是否限定价格购买
    val astrictQty: String, //商品是否限定数量购买
    val commLimit: String, //商品限购总数量
    val yetCommLimit: String, //商品已经 限购总数量
    val buyAGiveBNum: String, //商品买送赠品数量
    val activityAbComms: List<GiveProductEntity>, //商品买送赠品展示
    val proPrice: String, //商品进货价格（成本价）
    val pulprice: String, //商品市场价格
    val nulprice: String, //商品平台销售出去的所有商品金额
    val astrictPriceApp: String, //商品是否限定价格购买 客户端区分
    val commodityPackageList: List<GroupProductPayEntity>, //规格内的商品
    val creditCommodityId: String, //是否是使用兑换码
    var integral: String = "", //计划使用积分购买
    var creditCommodity: String = "", //兑换码id
    val isFrozen: String?,
    val frozenCount: String?,
    val isPurchase:Int, //是否存在补货 0否 1 是
    val purchaseNum:Int, //补货数量
    val skuCount:Int, //当前商品库存
    var isLimitHinted: Boolean //是否已经限制提示
)
