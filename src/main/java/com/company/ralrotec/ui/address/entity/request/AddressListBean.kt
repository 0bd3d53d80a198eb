/*
 * Holds paging values for a user, defaulting to the current user id, page number 0 and page size
 * 10.
 */
package com.company.ralrotec.ui.address.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class AddressListBean(
    var userId: String = UserInfoManager.userId,
    var pageNo: Int = 0,
    var pageSize: Int = 10
)
