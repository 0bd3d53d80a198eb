/*
 * Singleton zero-argument function that creates a fresh ProductViewModel on every invoke call.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

internal object ProductListActivityViewModelClosure2 : Function0<ProductViewModel> {
    override fun invoke() = ProductViewModel()
}
