/*
 * Supplies a newly constructed FlashSaleViewModel on every call, with no arguments and no cached
 * instance.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel

internal object HomeFragmentFlashSaleViewModelClosure2 : () -> FlashSaleViewModel {
    override fun invoke(): FlashSaleViewModel = FlashSaleViewModel()
}
