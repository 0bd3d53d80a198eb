package com.company.ralrotec.ui.mygiftcard.entity.request

/**
 *
 * Description: 我的礼品卡 详情 Bean
 */

data class MyGiftCardDetailBean (
        var giftId: String
)
