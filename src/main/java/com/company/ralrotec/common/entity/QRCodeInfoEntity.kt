/*
 * Wraps a Data of three strings; Data itself compares by reference.
 */
package com.company.ralrotec.common.entity

data class QRCodeInfoEntity(
        val data: Data
) {
    class Data(
            val type: String,
            val code19: String,
            val code91: String
    )
}
