/*
 * Supplies a new SelectShopViewModel on each invocation, for use wherever a no-argument factory is
 * expected.
 */
package com.company.ralrotec.ui.main.view.activity

import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel

internal object MainActivitySelectShopViewModelClosure2 : () -> SelectShopViewModel {
    override fun invoke(): SelectShopViewModel {
        return SelectShopViewModel()
    }
}
