/*
 * Supplies a new ShoppingCarViewModel on every call, as an object implementing a no-argument
 * function type.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import com.company.ralrotec.ui.shoppingcar.viewmodel.ShoppingCarViewModel

internal object ShoppingCarFragmentViewModelClosure2 : () -> ShoppingCarViewModel {
    override fun invoke(): ShoppingCarViewModel {
        return ShoppingCarViewModel()
    }
}
