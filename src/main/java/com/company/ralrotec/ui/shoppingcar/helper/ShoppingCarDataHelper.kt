/*
 * Computes shopping cart figures from CommodityX item lists and FullPresent groups: discount
 * amounts, totals, item counts including gifts, the unit price to show, and purchase-limit checks.
 * Many numeric fields are strings parsed on the fly, and most parse failures are caught and logged
 * instead of thrown. Limit-hint state is shared through App.limitList. limitHandle copies its
 * flags onto a freshly loaded cart and then rebuilds it, isLimitHint reads the flags, and
 * limitHintRecord sets them on the items and in the list. The two total-count methods add up the
 * smaller count methods.
 */
package com.company.ralrotec.ui.shoppingcar.helper

import android.text.TextUtils
import com.company.ralrotec.App
import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.shoppingcar.entity.LimitEntity
import com.company.ralrotec.ui.shoppingcar.entity.response.Commodity
import com.company.ralrotec.ui.shoppingcar.entity.response.CommodityX
import com.company.ralrotec.ui.shoppingcar.entity.response.FullPresent
import com.company.ralrotec.ui.shoppingcar.entity.response.PromotionInfo
import com.google.gson.Gson

/**
 * 购物车帮助类
 */
object ShoppingCarDataHelper {

    /***
     * 促销信息json转实体
     */
    fun promotionInfoConvert(promotionInfo: Any?): PromotionInfo? {
        // A null input returns null before toString is ever called.
        if (promotionInfo == null) {
            return null
        }
        // An empty string means there is no promotion. Any other text is parsed by Gson, and
        // nothing here catches a parse error, so it reaches the caller.
        return if (promotionInfo.toString() == "") {
            null
        } else {
            Gson().fromJson(promotionInfo.toString(), PromotionInfo::class.java)
        }
    }

    /**
     * map转集合
     */
    fun mapConvertList(promotionDetailMap: Map<String, PromotionInfo.PromotionDetail>): ArrayList<PromotionInfo.PromotionDetail> {
        // Only the values are kept, in the map's iteration order, and the keys are dropped.
        val mapList = ArrayList<PromotionInfo.PromotionDetail>()
        for (keyValue in promotionDetailMap) {
            mapList.add(keyValue.value)
        }
        return mapList
    }

    /**
     * 新人专享优惠 减免金额
     */
    fun getNewUserDiscountsAmount(commodityList: List<CommodityX>): Float {
        var discountsAmountCount = 0f
        // The try wraps the whole loop, so one unparsable field ends the sum early and the partial
        // amount is returned.
        try {
            for (commodity in commodityList) {
                // An item is skipped unless all four fields are non-empty.
                if (!TextUtils.isEmpty(commodity.price)
                    && !TextUtils.isEmpty(commodity.astrictPriceApp)
                    && !TextUtils.isEmpty(commodity.commodityNumber)
                    && !TextUtils.isEmpty(commodity.astrictQty)
                ) {
                    // The price difference applies only up to astrictQty units. For example, price
                    // 10, astrictPriceApp 8, quantity 5 and astrictQty 3 give (10 - 8) * 3 = 6.
                    discountsAmountCount = discountsAmountCount + (commodity.price.toFloat() - commodity.astrictPriceApp.toFloat()) * Integer.parseInt(
                        if (Integer.parseInt(commodity.commodityNumber) < Integer.parseInt(commodity.astrictQty))
                            commodity.commodityNumber else commodity.astrictQty
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return discountsAmountCount
    }

    /**
     * 获取总金额
     */
    fun getOrderTotalAmount(commodityList: List<CommodityX>): Float {
        var totalAmount = 0f
        try {
            for (commodity in commodityList) {
                // Items with an empty commodityTotal add nothing, and an unparsable one stops the
                // loop with the partial sum.
                if (!TextUtils.isEmpty(commodity.commodityTotal)) {
                    totalAmount += commodity.commodityTotal.toFloat()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return totalAmount
    }

    /**
     * 商品数量
     */
    fun getProductCount(commodityList: List<CommodityX>): Int {
        var count = 0
        try {
            for (commodity in commodityList) {
                if (!TextUtils.isEmpty(commodity.commodityNumber)) {
                    // Quantities are summed as they are, with no check for selection.
                    count += Integer.parseInt(commodity.commodityNumber)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return count
    }

    /**
     * 赠送的数量
     */
    fun getGiveCount(commodityList: List<CommodityX>): Int {
        var giveCount = 0
        try {
            for (commodity in commodityList) {
                if (!TextUtils.isEmpty(commodity.commodityNumber)) {
                    // Each gift entry adds its commNum once the bought quantity reaches
                    // buyAGiveBNum and the entry's isUseNum is positive. For example, quantity 3,
                    // threshold 2 and two usable entries with commNum 1 and 2 give 3.
                    if (commodity.activityAbComms != null && commodity.activityAbComms.isNotEmpty()) {
                        for (activityAbComm in commodity.activityAbComms) {
                            // This inner try drops only the bad entry, so the other entries and
                            // items are still counted.
                            try {
                                if (commodity.commodityNumber.toInt() >= commodity.buyAGiveBNum.toInt()
                                    && activityAbComm.isUseNum.toInt() > 0
                                ) {
                                    giveCount += activityAbComm.commNum.toInt()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return giveCount
    }


    /**
     * 检测购物车中是否有无赠品的买赠商品
     */
    fun isOutStockNoGive(commodityList: List<CommodityX>, fullPresentList: List<FullPresent>): Boolean {
        // return inside these inline forEach lambdas leaves the whole function, so the first match
        // returns true at once.
        commodityList.forEach {
            if (!TextUtils.isEmpty(it.commodityNumber)) {
                if (!it.activityAbComms.isNullOrEmpty()){
                    for (activityAbComm in it.activityAbComms) {
                        try {
                            // Matches an item whose gift threshold is reached while an entry has
                            // no usable gifts (isUseNum of 0 or less).
                            if (it.commodityNumber.toInt() >= it.buyAGiveBNum.toInt()  && activityAbComm.isUseNum.toInt() <= 0) {
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        fullPresentList.forEach {
            it.giftList.forEach { gift->
                if (it.activityTitle.isNullOrEmpty() && gift.goodNum <= 0){
                    return true
                }
            }
        }
        return false
    }

    /**
     * 拼团的商品数量
     */
    fun getGroupProductCount(fullPresentList: List<FullPresent>): Int {
        var presentCount = 0
        for (fullPresent in fullPresentList) {
            for (commodity in fullPresent.fulllist) {
                // Only positive quantities count. toInt is not caught here, so a non-numeric
                // quantity throws to the caller.
                if (commodity.commodityNumber.toInt() > 0) {
                    presentCount += commodity.commodityNumber.toInt()
                }
            }
        }
        return presentCount
    }

    /**
     * 拼团的选中商品数量
     */
    fun getSelectGroupProductCount(fullPresentList: List<FullPresent>): Int {
        var presentCount = 0
        for (fullPresent in fullPresentList) {
            for (commodity in fullPresent.fulllist) {
                // Counts the whole quantity of every item flagged "1", whatever its amount.
                if (commodity.isSelect == "1") {
                    presentCount += commodity.commodityNumber.toInt()
                }
            }
        }
        return presentCount
    }

    /**
     * 获取拼团的赠品数量
     */
    fun getGroupGiveCount(fullPresentList: List<FullPresent>): Int {
        var presentCount = 0
        for (fullPresent in fullPresentList) {
            fullPresent.giftList.forEach { gift->
                if (fullPresent.activityTitle.isNullOrEmpty() && gift.goodNum > 0) {
                    presentCount += gift.goodNum
                }
            }
        }
        return presentCount
    }

    /**
     * 获取选中的商品数量
     */
    fun getSelectProductTotalCount(
        commodityList: List<CommodityX>,
        fullPresentList: List<FullPresent>
    ): Int {
        // Ordinary items and their gifts are counted from the list as passed. Only the group part
        // is limited to selected items, and group gifts are not added here, unlike in
        // getProductTotalCount.
        return getProductCount(commodityList) + getGiveCount(commodityList) + getSelectGroupProductCount(
            fullPresentList
        )
    }

    /**
     * 获取商品的数量
     */
    fun getProductTotalCount(
        commodityList: List<CommodityX>,
        fullPresentList: List<FullPresent>
    ): Int {
        return getProductCount(commodityList) + getGiveCount(commodityList) + getGroupProductCount(
            fullPresentList
        ) + getGroupGiveCount(fullPresentList)
    }


    /**
     * 获取商品单价
     */
    fun getPrice(commodity: CommodityX): String {
        // An unparsable proPrice becomes 0, which rules out the VIP branch below.
        val proPrice: Float = try {
            commodity.proPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
        // The order is astrictPriceApp if set, then proPrice when it is positive and the user gets
        // VIP pricing, then price. For example, an empty astrictPriceApp, proPrice "8", price "10"
        // and a VIP user give "8".
        return if (!TextUtils.isEmpty(commodity.astrictPriceApp)) {
            commodity.astrictPriceApp
        } else if (proPrice > 0 && UserInfoManager.isEnjoyVipPrice()) {
            commodity.proPrice
        } else {
            commodity.price
        }
    }


    /**
     * 购物车中是否有冻品
     */
    fun isHaveIce(commodityList: List<CommodityX>): Boolean {
        var frozen = 0
        for (commodity in commodityList) {
            try {
                frozen = commodity.frozenCount!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The first item with a positive frozen count makes the result true.
            if (frozen > 0) {
                return true
            }
        }
        return false
    }

    /**
     * 购物车中的所有支付的商品列表
     */
    fun getAllPayProductList(commodity: Commodity): List<CommodityX> {
        val tempCommodity = ArrayList<CommodityX>()
        // Ordinary items come first, then each group's fulllist items in group order. Gift lists
        // are not included.
        tempCommodity.addAll(commodity.commodityList)

        for (fullPresent in commodity.fullPresentList) {
            tempCommodity.addAll(fullPresent.fulllist)
        }
        return tempCommodity
    }

    /**
     * 获取选中的商品
     */
    fun getSelectCommodityList(commodityList: List<CommodityX>): List<CommodityX> {
        return commodityList.filter { it.isSelect == "1" }
    }

    /**
     * 获取选中的满赠的商品
     */
    fun getSelectManZengCommodityList(fullPresentList: List<FullPresent>): List<CommodityX> {
        val selectCommodityList = ArrayList<CommodityX>()
        for (fullPresent in fullPresentList) {
            for (commodity in fullPresent.fulllist) {
                if (commodity.isSelect == "1") {
                    selectCommodityList.add(commodity)
                }
            }
        }

        return selectCommodityList
    }

    /**
     * 判断产品列表中是否含有礼品卡
     */
    fun ifHaveGift(selectCommodityList: List<CommodityX>): Boolean {
        // Matches items whose label list contains this text. Items with null labels never match.
        val singleCommodityList =
            selectCommodityList.filter { it.commodityLabels?.contains("礼品卡") == true }
        if (singleCommodityList.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * 记录购物车中的产品是否已经提示过限购
     */
    fun limitHandle(commodityList: List<CommodityX>) {
        // First, the remembered hint flags are copied onto the current items by commodityId, so a
        // reloaded cart keeps its earlier hints.
        for (limitEntity in App.limitList) {
            for (commodity in commodityList) {
                if (limitEntity.commodityId == commodity.commodityId) {
                    commodity.isLimitHinted = limitEntity.isLimitHinted

                }
            }
        }
        // The list is then rebuilt to hold exactly the current items, which drops entries for
        // items no longer in the cart.
        App.limitList.clear()
        for (commodity in commodityList) {
            App.limitList.add(LimitEntity(commodity.commodityId, commodity.isLimitHinted))
        }

    }

    /**
     * 是否是提交订单时的限制性购买检测
     */
    fun isLimitHint(
        commodity: CommodityX,
        hintedLimitEnable: Boolean = true
    ): Boolean {
        // A null or unparsable quantity becomes 0 through the caught exception, and the method
        // then returns false.
        val selectCount = try {
            commodity.commodityNumber!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // For example, purchaseNum 5, skuCount 3 and quantity 3 give 5 - 3 = 2 < 3, so the item is
        // over the limit and the price and hint checks follow.
        if (selectCount == 0) return false
        //不限购的直接跳过（0:不限购，1:限购）
        if (commodity.isPurchase == 0) return false

        //判断是否限购
        if (commodity.purchaseNum - commodity.skuCount < selectCount) {
            //判断是会员价还是原价
            val proPrice = try {
                commodity.proPrice.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            val price = try {
                commodity.price.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
                0f
            }
            // An item over the limit is not reported when the user gets VIP pricing and the
            // positive proPrice is below price.
            if (UserInfoManager.isEnjoyVipPrice() && proPrice > 0 && proPrice < price) {
                return false
            } else {
                //提示过就不再提示，可以继续结算
                if (commodity.isLimitHinted && hintedLimitEnable) {
                    return false
                } else {
                    return true
                }
            }
        } else {
            return false
        }
    }

    /**
     * 记录是否提示过限购
     */
    fun limitHintRecord(commodity: CommodityX) {
        // The flag is set on the item and on its App.limitList entry, so limitHandle can restore
        // it after the cart reloads. If no entry exists, only the item is marked.
        commodity.isLimitHinted = true
        for (limitEntity in App.limitList) {
            if (limitEntity.commodityId == commodity.commodityId) {
                limitEntity.isLimitHinted = true
            }
        }
    }

    /**
     * 是否是提交订单时的限制性购买检测
     */
    fun isLimitHint(selectCommodityList: List<CommodityX>): Boolean {
        // Uses the default hintedLimitEnable, so items already hinted do not count.
        for (commodity in selectCommodityList) {
            if (isLimitHint(commodity)) {
                return true
            }
        }
        return false
    }


    /**
     * 获取超过限购的商品名称
     */
    fun getLimitHintCommodityNames(selectCommodityList: List<CommodityX>): String {
        var commodityNames = ""
        for ((position, commodity) in selectCommodityList.withIndex()) {
            // Passing false lists every over-limit item, including ones already hinted.
            if (isLimitHint(commodity, false)) {
                // A separator is added after a name unless that item is the last element of the
                // whole list.
                commodityNames += "${commodity.commodityName}${
                    if (position != selectCommodityList.size - 1) {
                        "、"
                    } else {
                        ""
                    }
                }"
            }
        }
        return commodityNames
    }

    /**
     * 记录购物车中的产品是否已经提示过限购
     */
    fun limitHintRecord(commodityList: List<CommodityX>) {
        // Marks every item in the list as hinted, not only the items that are over the limit, and
        // marks their App.limitList entries too.
        for (commodity in commodityList) {
            commodity.isLimitHinted = true
            for (limitEntity in App.limitList) {
                if (limitEntity.commodityId == commodity.commodityId) {
                    limitEntity.isLimitHinted = true
                }
            }
        }
    }

}
