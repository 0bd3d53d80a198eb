/*
 * Groups goods lines with a Double total, and the three id fields default to strings equal to
 * their own field names.
 */
package com.company.ralrotec.ui.topay.entity.request

data class Tran(
    val flow_no: String = "flow_no",
    val pos_no: String = "pos_no",
    val tran_id: String = "tran_id",
    val goods_details: List<GoodsDetail>,
    val total: Double
)
