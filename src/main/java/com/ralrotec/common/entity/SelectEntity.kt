/*
 * Models one selectable option with a fixed id and name, plus a mutable selection flag that
 * defaults to false.
 */
package com.ralrotec.common.entity

data class SelectEntity(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
)
