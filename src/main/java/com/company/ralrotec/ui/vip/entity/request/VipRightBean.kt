/*
 * Request data holding only the VIP type string, with no user id.
 */
package com.company.ralrotec.ui.vip.entity.request

data class VipRightBean(
    var vipType: String
)
