/*
 * Only androidUrl is non-null; weightRatio and height are held as strings, not numbers.
 */
package com.company.ralrotec.ui.home.entity.response

data class TemplateHomeDetailEntity(
    val photoUrl: String?,
    val photoBiz: String?,
    val content: String?,
    val cocol: String?,
    val androidUrl: String,
    val weightRatio: String?,
    val height: String?
)
