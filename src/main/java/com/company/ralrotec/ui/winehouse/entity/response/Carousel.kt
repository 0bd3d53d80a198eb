/*
 * Holds one carousel entry's picture URL, two link URLs and its sort value.
 */
package com.company.ralrotec.ui.winehouse.entity.response

data class Carousel(
    val isNewRecord: Boolean,
    val pictureUrl: String,
    val linkUrl: String,
    val linkUrlH5: String,
    val sort: String,
    val column1: String,
    val column2: String
)
