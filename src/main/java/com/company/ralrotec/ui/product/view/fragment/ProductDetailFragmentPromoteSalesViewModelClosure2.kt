/*
 * A singleton Function0 that constructs a new PromoteSalesViewModel on each invoke, usable as a
 * lazy initializer.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel


internal object ProductDetailFragmentPromoteSalesViewModelClosure2: Function0<PromoteSalesViewModel> {
    override fun invoke(): PromoteSalesViewModel {
        return PromoteSalesViewModel()
    }

}
