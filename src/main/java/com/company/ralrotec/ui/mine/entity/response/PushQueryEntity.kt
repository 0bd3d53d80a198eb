/*
 * Holds a single integer state field and carries no other data.
 */
package com.company.ralrotec.ui.mine.entity.response

data class PushQueryEntity(
    val state: Int
)
