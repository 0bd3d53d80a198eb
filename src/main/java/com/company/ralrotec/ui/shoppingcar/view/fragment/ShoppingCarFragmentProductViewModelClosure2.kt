/*
 * Supplies a new ProductViewModel on every call, as an object implementing a no-argument function
 * type.
 */
package com.company.ralrotec.ui.shoppingcar.view.fragment

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

internal object ShoppingCarFragmentProductViewModelClosure2 : () -> ProductViewModel {
    override fun invoke(): ProductViewModel {
        return ProductViewModel()
    }
}
