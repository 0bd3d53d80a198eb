/*
 * Singleton no-argument factory; every invocation constructs and returns a new ProductViewModel.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

internal object CategoryFragmentProductViewModelClosure2 : () -> ProductViewModel {

    override fun invoke(): ProductViewModel {
        return ProductViewModel()
    }

}
