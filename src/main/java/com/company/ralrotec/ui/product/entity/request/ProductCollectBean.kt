/*
 * Commodity collect request; userId is read from UserInfoManager at construction unless passed.
 */
package com.company.ralrotec.ui.product.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

data class ProductCollectBean(
    var userId: String = UserInfoManager.userId,
    var commodity: String,
    var collectType: String
)
