package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel

import kotlin.jvm.functions.Function0

internal object ProductDetailFragmentFlashSaleViewModelClosure2 : Function0<FlashSaleViewModel> {
    override fun invoke(): FlashSaleViewModel {
        return FlashSaleViewModel()
    }

}
