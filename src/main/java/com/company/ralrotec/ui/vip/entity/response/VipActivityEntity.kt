/*
 * Holds one VIP activity with separate Android, iOS, H5 and mp links, two images and seq.
 */
package com.company.ralrotec.ui.vip.entity.response

data class VipActivityEntity(
    val androidUrl: String,
    val h5Url: String,
    val id: String,
    val image: String,
    val image2: String,
    val info: String,
    val iosUrl: String,
    val mpUrl: String,
    val name: String,
    val seq: Int
)
