/*
 * Singleton no-argument function object that builds a SelectShopViewModel whenever it is invoked.
 */
package com.company.ralrotec.ui.promotesales.view.activity

import com.company.ralrotec.ui.selectshop.viewmodel.SelectShopViewModel

internal object PromoteSalesPayActivitySelectShopViewModelClosure2 : Function0<SelectShopViewModel> {
    /**
     * 选择门店-viewmodel
     */
    override fun invoke(): SelectShopViewModel {
        // Each call constructs a new instance; nothing is cached here.
        return SelectShopViewModel()
    }
}
