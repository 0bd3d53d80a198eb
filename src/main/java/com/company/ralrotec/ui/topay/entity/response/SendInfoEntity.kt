/*
 * Carries one merchant rule plus a mutable list of further rules.
 */
package com.company.ralrotec.ui.topay.entity.response

data class SendInfoEntity (
    var merchantRules: MerchantRules,
    var merchantRulesList: MutableList<MerchantRules>

){
    /**
     * Distance bounds, delivery time and money are all kept as Strings.
     */
    data class MerchantRules(
        var startDistance: String,
        var endDistance: String,
        var merchantId: String,
        var deliveryTime: String,
        var deliveryMoney: String
    )
}
