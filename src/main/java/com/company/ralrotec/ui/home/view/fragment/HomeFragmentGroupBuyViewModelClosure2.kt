/*
 * Returns a fresh GroupBuyViewModel each time it is invoked, keeping no state of its own.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.groupbuy.viewmodel.GroupBuyViewModel

internal object HomeFragmentGroupBuyViewModelClosure2 : () -> GroupBuyViewModel {
    override fun invoke(): GroupBuyViewModel = GroupBuyViewModel()
}
