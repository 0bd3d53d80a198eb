/*
 * Carries one good's id, name and count, with num kept as a String.
 */
package com.company.ralrotec.ui.shoppingcar.entity.response

data class GroupProductPayEntity(
    val goodId: String,
    val goodName: String,
    val num: String
)
