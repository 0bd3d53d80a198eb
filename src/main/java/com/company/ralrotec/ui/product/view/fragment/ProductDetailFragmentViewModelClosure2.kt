/*
 * A singleton Function0 that constructs a new ProductViewModel on each invoke, usable as a
 * factory.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel


internal object ProductDetailFragmentViewModelClosure2 : Function0<ProductViewModel> {
    override fun invoke(): ProductViewModel {
        return ProductViewModel()
    }

}
