/*
 * Paging request for the cut-price activity list. userId defaults to UserInfoManager.userId, and
 * page_size defaults to 10.
 */
package com.company.ralrotec.ui.cutprice.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class CutActiveBean constructor(var userId: String = UserInfoManager.userId, var page: Int, var page_size: Int = 10) {

}
