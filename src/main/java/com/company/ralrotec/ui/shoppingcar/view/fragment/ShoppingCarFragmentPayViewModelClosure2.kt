/*
 * Supplies a new PayViewModel on every call, as an object implementing a no-argument function
 * type.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import com.company.ralrotec.ui.topay.viewmodel.PayViewModel

internal object ShoppingCarFragmentPayViewModelClosure2 : () -> PayViewModel {
    override fun invoke(): PayViewModel {
        return PayViewModel()
    }
}
