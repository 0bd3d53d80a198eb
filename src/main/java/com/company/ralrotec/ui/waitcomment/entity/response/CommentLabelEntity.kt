/*
 * Pairs a fixed label string with a selection flag that can be changed in place.
 */
package com.company.ralrotec.ui.waitcomment.entity.response

data class CommentLabelEntity(
    val label: String,
    var isSelected: Boolean
)
