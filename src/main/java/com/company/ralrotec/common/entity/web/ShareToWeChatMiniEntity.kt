/*
 * Immutable pair of a page string and a title string, with value-based equality.
 */
package com.company.ralrotec.common.entity.web

data class ShareToWeChatMiniEntity(val page: String, val title: String)
