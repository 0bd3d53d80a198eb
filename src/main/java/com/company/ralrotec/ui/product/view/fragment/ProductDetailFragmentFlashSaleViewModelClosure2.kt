/*
 * A singleton Function0 that constructs a new FlashSaleViewModel on each invoke, usable as a
 * factory.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel


internal object ProductDetailFragmentFlashSaleViewModelClosure2 : Function0<FlashSaleViewModel> {
    override fun invoke(): FlashSaleViewModel {
        return FlashSaleViewModel()
    }

}
