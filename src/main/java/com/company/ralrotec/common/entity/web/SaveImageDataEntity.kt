/*
 * Data class holding a single codeUrl string, compared by value.
 */
package com.company.ralrotec.common.entity.web

data class SaveImageDataEntity(val codeUrl: String)
