/*
 * Nests Data holding Function items; only the outer type is a data class, so inner equality is by
 * reference.
 */
package com.company.ralrotec.common.entity

data class FunctionEntity(
    val code: String,
    val data: Data,
    val msg: String
) {
    class Data(
        val functionList: List<Function>
    ) {
        class Function(
            val name: String,
            val image: String,
            val link: String
        )
    }
}
