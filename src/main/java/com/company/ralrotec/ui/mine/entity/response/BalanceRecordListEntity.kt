/*
 * Holds a total page count and a list of balance records that may be null.
 */
package com.company.ralrotec.ui.mine.entity.response

data class BalanceRecordListEntity(
    val total_page:Int,
    val hsts: List<BalanceRecordEntity>?
) {
    class BalanceRecordEntity(
        val action: String,
        val occur: Float,
        val tran_time:String
    )
}
