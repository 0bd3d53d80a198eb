/*
 * Request holding user id, page number, and page size defaulting to ten.
 */
package com.company.ralrotec.ui.waitcomment.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class WaitCommentBean(
    var userId: String = UserInfoManager.userId
    , var pageSize: Int = 10
    , var pageNo: Int )
