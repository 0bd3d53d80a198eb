package com.company.ralrotec.ui.mygiftcard.entity.request

/**
 *
 * Description:我的礼品卡 祝福语 Bean
 */

class MyGiftCardBlessingBean(
        var id: String,
        var blessing: String
)
