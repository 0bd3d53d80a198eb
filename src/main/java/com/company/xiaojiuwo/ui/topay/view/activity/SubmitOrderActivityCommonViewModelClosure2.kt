package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.common.viewmodel.CommonViewModel

internal object SubmitOrderActivityCommonViewModelClosure2 : () -> CommonViewModel {
    override fun invoke(): CommonViewModel = CommonViewModel()
}
