/*
 * Singleton factory whose invoke() constructs a new GroupBuyViewModel on every call, sharing
 * nothing between results.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel

internal object GroupBuyDetailActivityViewModelClosure2 : (() -> GroupBuyViewModel) {
    override operator fun invoke(): GroupBuyViewModel {
        return GroupBuyViewModel()
    }
}
