/*
 * Singleton zero-argument function that returns a new PayViewModel on every invoke call.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.topay.viewmodel.PayViewModel

internal object ProductListActivityPayViewModelClosure2 : Function0<PayViewModel> {
    override fun invoke() = PayViewModel()
}
