package com.company.xiaojiuwo.ui.topay.view.activity

import com.company.xiaojiuwo.ui.address.viewmodel.AddressViewModel

internal object SubmitOrderActivityAddressViewModelClosure2 : () -> AddressViewModel {
    override fun invoke(): AddressViewModel = AddressViewModel()
}
