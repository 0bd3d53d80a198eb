/*
 * Wraps one shop-user record whose audit state, validity and failure cause are mutable strings.
 */
package com.company.ralrotec.ui.mine.entity.response

data class FindUserShopEntity(
    val resultShopUser: ResultShopUser
) {
    class ResultShopUser(
        val isNewRecord: Boolean,
        var isAudit: String,
        var failedCause: String,
        var isValid: String
    )
}
