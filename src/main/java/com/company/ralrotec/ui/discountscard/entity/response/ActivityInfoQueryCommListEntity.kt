/*
 * Response grouping two card lists, mouthCard and privilegeCard, neither declared nullable.
 */
package com.company.ralrotec.ui.discountscard.entity.response

data class ActivityInfoQueryCommListEntity(
    val mouthCard: List<MouthCard>,  //月卡
    val privilegeCard: List<PrivilegeCard> //特权卡
)
