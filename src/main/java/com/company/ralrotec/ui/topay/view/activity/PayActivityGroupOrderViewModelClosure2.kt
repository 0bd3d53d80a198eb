/*
 * Singleton factory function that builds a new GroupOrderViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel

internal object PayActivityGroupOrderViewModelClosure2 : () -> GroupOrderViewModel {
    override fun invoke(): GroupOrderViewModel = GroupOrderViewModel()
}
