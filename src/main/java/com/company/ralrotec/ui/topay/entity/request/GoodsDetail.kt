/*
 * One goods line of a payment request, with amount, price and quantity held as strings and labels
 * allowed to be null.
 */
package com.company.ralrotec.ui.topay.entity.request

data class GoodsDetail(
    val amount: String,
    val code: String,
    val item_no: String,
    val name: String,
    val price: String,
    val qty: String,
    val commodityLabels: List<String>?
)
