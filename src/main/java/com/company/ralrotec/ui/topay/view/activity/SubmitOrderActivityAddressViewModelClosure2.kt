/*
 * Singleton factory function that returns a new AddressViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.address.viewmodel.AddressViewModel

internal object SubmitOrderActivityAddressViewModelClosure2 : () -> AddressViewModel {
    override fun invoke(): AddressViewModel = AddressViewModel()
}
