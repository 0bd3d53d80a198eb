package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.groupbuyorder.viewmodel.GroupOrderViewModel

internal object PayActivityGroupOrderViewModelClosure2 : () -> GroupOrderViewModel {
    override fun invoke(): GroupOrderViewModel = GroupOrderViewModel()
}
