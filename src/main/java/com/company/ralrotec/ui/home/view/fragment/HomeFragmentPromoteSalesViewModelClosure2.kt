/*
 * Returns a fresh PromoteSalesViewModel each time it is invoked, holding no state of its own.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.promotesales.viewmodel.PromoteSalesViewModel

internal object HomeFragmentPromoteSalesViewModelClosure2 : () -> PromoteSalesViewModel {
    override fun invoke(): PromoteSalesViewModel = PromoteSalesViewModel()
}
