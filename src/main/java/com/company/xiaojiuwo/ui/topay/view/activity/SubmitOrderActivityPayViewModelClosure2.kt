package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.topay.viewmodel.PayViewModel

internal object SubmitOrderActivityPayViewModelClosure2 : () -> PayViewModel {
    override fun invoke(): PayViewModel = PayViewModel()
}
