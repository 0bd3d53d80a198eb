package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.product.viewmodel.ProductViewModel

import kotlin.jvm.functions.Function0

internal object ProductDetailFragmentViewModelClosure2 : Function0<ProductViewModel> {
    override fun invoke(): ProductViewModel {
        return ProductViewModel()
    }

}
