/*
 * Function object that builds a new ProductViewModel each time it is invoked.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

internal object ProductDetailActivityViewModelClosure2 : () -> ProductViewModel {
    override fun invoke(): ProductViewModel {
        return ProductViewModel()
    }
}
