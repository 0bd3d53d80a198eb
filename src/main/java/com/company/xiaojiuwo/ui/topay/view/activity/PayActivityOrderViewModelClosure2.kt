package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.order.viewmodel.OrderViewModel

internal object PayActivityOrderViewModelClosure2 : () -> OrderViewModel {
    override fun invoke(): OrderViewModel  = OrderViewModel()
}
