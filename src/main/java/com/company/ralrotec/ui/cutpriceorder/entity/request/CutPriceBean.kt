/*
 * Paged order-list request defaulting to the current user, state 1, and page 1 of 10.
 */
package com.company.ralrotec.ui.cutpriceorder.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class CutPriceBean(
    var userId: String = UserInfoManager.userId,
    var state: Int = 1,
    var pageNo: Int = 1,
    var pageSize: Int = 10

)
