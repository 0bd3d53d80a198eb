/*
 * Function object that builds a new SelectShopViewModel each time it is invoked.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel

internal object ProductDetailActivitySelectShopViewModelClosure2 : () -> SelectShopViewModel {
    override fun invoke(): SelectShopViewModel {
        return SelectShopViewModel()
    }
}
