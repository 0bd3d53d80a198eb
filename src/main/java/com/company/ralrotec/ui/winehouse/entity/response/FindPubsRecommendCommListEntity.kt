/*
 * Wraps a response as a string code and msg around a non-null CommData payload.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class FindPubsRecommendCommListEntity(
    val code: String,
    val data: CommData,
    val msg: String
)
