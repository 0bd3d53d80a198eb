/*
 * Names an activity and SKU for a detail request, with userId defaulting to
 * UserInfoManager.userId.
 */
package com.company.ralrotec.ui.cutprice.entity.request

import com.company.ralrotec.common.manager.UserInfoManager

class CutDetailBean constructor(var activityId: String, var skuId: String, var userId: String = UserInfoManager.userId) {

}
