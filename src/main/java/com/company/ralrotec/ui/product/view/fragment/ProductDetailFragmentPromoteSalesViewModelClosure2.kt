package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel

import kotlin.jvm.functions.Function0

internal object ProductDetailFragmentPromoteSalesViewModelClosure2: Function0<PromoteSalesViewModel> {
    override fun invoke(): PromoteSalesViewModel {
        return PromoteSalesViewModel()
    }

}
