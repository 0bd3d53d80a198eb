/*
 * Holds one merchant's delivery type, evaluation status and grades as plain strings.
 */
package com.company.ralrotec.ui.waitcomment.entity.response

/**
 * Being a data class, two instances are equal when all six string fields match.
 */
data class IsEvaluateEntity(
    val deliveryType: String,
    // 是否已评价
    val isEvaluate: String,
    val logisticsGrade: String,
    val merchantGrade: String,
    val merchantId: String,
    val merchantName: String
)
