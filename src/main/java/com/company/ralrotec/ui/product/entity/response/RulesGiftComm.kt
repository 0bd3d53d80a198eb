/*
 * Holds a gift rule: three word fields, two variates, timestamps and an optional list of gift
 * entries, all Serializable.
 */
package com.company.ralrotec.ui.product.entity.response

import java.io.Serializable

/**
 * saleActivityRulesGiftList is nullable, so readers must handle null as well as empty.
 */
data class RulesGiftComm(
        val activityId: String,
        val createDate: String,
        val firstVariate: String,
        val id: String,
        val lastVariate: String,
        val rulesBeforeWord: String,
        val rulesEndWord: String,
        val rulesMiddleWord: String,
        val saleActivityRulesGiftList: List<SaleActivityRulesGift>?,
        val updateDate: String
) : Serializable
