/*
 * Splits text on a literal delimiter string, not a regular expression.
 */
package com.ralrotec.base.utils

object StringUtils {

    fun split(content: String,delimiters:String):List<String>{
        return content.split(delimiters)
    }
}
