/*
 * Holds one flag, true when the user counts as real-name authenticated.
 */
package com.company.ralrotec.ui.mine.entity.response

data class RealAuthStateEntity(
    val realNameAuthentic: Boolean
)
