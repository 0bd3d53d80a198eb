/*
 * Stateless object function; calling it constructs a new ProductViewModel directly, with no
 * caching between invocations.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

internal object GroupBuyDetailActivityProductViewModelClosure2 : (() -> ProductViewModel) {
    override operator fun invoke(): ProductViewModel {
        return ProductViewModel()
    }
}
