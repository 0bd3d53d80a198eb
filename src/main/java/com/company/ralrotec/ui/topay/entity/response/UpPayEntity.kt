/*
 * Holds a payment response: code, message, txnTime and tn, all as Strings.
 */
package com.company.ralrotec.ui.topay.entity.response

data class UpPayEntity(
    val respMsg: String,
    val txnTime: String,
    val tn: String,
    val respCode: String
)
