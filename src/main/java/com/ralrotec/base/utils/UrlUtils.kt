/*
 * Reads and extends URLs through Android's Uri parser and plain string building.
 */
package com.ralrotec.base.utils

import android.net.Uri

object UrlUtils {

    fun getQueryParameter(url:String,key:String):String?{
        return Uri.parse(url).getQueryParameter(key)
    }

    fun getPath(url: String):String?{
        return Uri.parse(url).path
    }

    fun appendParams(url:String,key:String,value:String):String{
        // Joins with & when the URL already contains ?, otherwise with ?; key and value are
        // appended without encoding.
        return "$url${if(url.contains("?")) "&" else "?"}${key}=${value}"
    }
}
