/*
 * Describes one VIP right. Only homeImage and isSelected can change after construction, and
 * Serializable allows Java serialization.
 */
package com.company.ralrotec.ui.vip.entity.response

import java.io.Serializable

data class VipRightEntity(
    val image: String,
    val name: String?,
    val id: String,
    val image2: String,
    val seq: Int,
    val info: String?,
    val image3: String?,
    var homeImage: Int,
    var isSelected: Boolean,
) : Serializable
