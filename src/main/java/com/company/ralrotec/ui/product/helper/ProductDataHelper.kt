/*
 * Stateless helpers for product detail and list screens: they filter activity labels, cap
 * selectable quantities to whole units, and decide whether a purchase-limit hint should show. The
 * quantity helpers share one rule: a total is buyCount times size, and the cap is rounded down to
 * a multiple of size. isLimitHint checks the commodity's limit fields and the user's VIP state in
 * turn, returning false as soon as one rules the hint out.
 */
package com.company.ralrotec.ui.product.helper

import com.company.ralrotec.common.manager.UserInfoManager
import com.company.ralrotec.ui.product.entity.response.ProductDetailCommodityEntity

/**
 * @desc 商品详情数据帮助类（少量业务逻辑）
 */
object ProductDataHelper {

    /**
     * 获取活动标签
     * @param allActiveLabelList 所有的活动标签
     */
    fun getActiveLabelList(allActiveLabelList: List<String>): List<String> {
        // Keeps the input order and drops any label that contains either substring anywhere, not
        // only exact matches.
        return allActiveLabelList.filter {
            !it.contains("买赠") &&
                    !it.contains("满额赠品")
        }
    }

    /**
     * 获取商品列表展示的活动标签
     * @param allActiveLabelList 所有的活动标签
     */
    fun getProductListActiveLabelList(allActiveLabelList: List<String>?): List<String>? {
        if (allActiveLabelList.isNullOrEmpty()) {
            return null
        }
        return if (allActiveLabelList.size > 2) {
            allActiveLabelList.subList(0, 2)
        } else {
            allActiveLabelList
        }
    }

    /**
     * 获取可以加减选择最大的数量(但，因为需要单位整除，可能与购买数量不一致)
     * @param buyCount 商品购买数量
     * @param iceMaxCount 最大可选择数量
     * @return 总数量
     */
    fun getIceCanSelectMaxCount(
        buyCount: Int,
        size: Int,
        iceMaxCount: Int
    ): Int {
        // Example: buyCount 3 and size 2 give a total of 6, so with iceMaxCount 10 the result is
        // 6.
        return if (getBuyCountTotal(buyCount, size) <= iceMaxCount) {
            // 当前的购买总数量没有超过最大可选择数量
            getBuyCountTotal(buyCount, size)
        } else {
            // Example: iceMaxCount 7 and size 2 give 7 / 2 * 2 = 6, rounded down to whole units.
            iceMaxCount / size * size
        }
    }

    /**
     * 获取购买的总的数量
     * @param buyCount 商品购买数量
     * @param size 单位，例如1份商品为2瓶，buyCount=1，size=2，就是总购买数量=单位*购买数=2瓶
     * @return 总数量
     */
    fun getBuyCountTotal(buyCount: Int, size: Int): Int {
        return buyCount * size
    }

    /**
     * 限购文案是否显示
     */
    fun isLimitHint(commodity: ProductDetailCommodityEntity, count: Int): Boolean {
        // 选择的数量为0则不展示
        if (count == 0) {
            return false
        }
        if (commodity.isPurchase == 0) {
            return false
        }
        // Example: purchaseNum 5 and skuCount 3 leave 2, so a count of 2 hides the hint and a
        // count of 3 continues.
        if (commodity.purchaseNum - commodity.skuCount >= count) {
            // 可购买的数量-已经购买的数量，不小于选择的数量
            return false
        }
        // Unparseable price text becomes 0, which fails the proPriceF > 0 test below and skips the
        // VIP exemption.
        val proPriceF = try {
            commodity.proPrice.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0F
        }
        val priceF = try {
            commodity.price.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0F
        }
        if (UserInfoManager.isEnjoyVipPrice() && proPriceF > 0F && (proPriceF < priceF)) {
            // 拥有VIP、VIP价有值、VIP价<价格，则不展示
            return false
        }
        // Only reads the already-shown flag and never sets it.
        return !commodity.isLimitHinted
    }
}
