/*
 * Wraps a single evaluation record in an outer object whose only property is that record.
 */
package com.company.ralrotec.ui.waitcomment.entity.response

/**
 * Data class equality compares evaluateInfo, but EvaluateInfo is a plain class that compares by
 * reference, so two wrappers holding separately built records with identical values are not equal.
 */
data class EvaluationDetailEntity(
    val evaluateInfo: EvaluateInfo
) {
    class EvaluateInfo(
        val commodityId: String,
        val commodityPhoto: String,
        val communityGrade: String,
        val communityName: String,
        val createTime: String,
        val deliveryType: String,
        val evaluatePhoto1: String,
        val evaluationContent: String,
        val id: String,
        val isNewRecord: Boolean,
        val isReply: String,
        val isValid: String,
        val merchantGrade: String,
        val merchantId: String,
        val merchantName: String,
        val orderId: String,
        val reserved5: String,
        val size: Int,
        val str: Int,
        val synthesizeGrade: String,
        val userId: String,
        val userPhone: String,
        val userPhoto: String
    )
}
