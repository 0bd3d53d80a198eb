/*
 * Singleton no-argument function object that builds a PromoteSalesViewModel whenever it is
 * invoked.
 */
package com.company.ralrotec.ui.promotesales.view.activity

import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel

internal object PromoteSalesPayActivityViewModelClosure2 : Function0<PromoteSalesViewModel> {
    /**
     * 拼团商品列表-viewmodel
     */
    override fun invoke(): PromoteSalesViewModel {
        // Each call constructs a new instance; nothing is cached here.
        return PromoteSalesViewModel()
    }
}
