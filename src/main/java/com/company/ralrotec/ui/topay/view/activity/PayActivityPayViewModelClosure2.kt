/*
 * Singleton factory function returning a new PayViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.topay.viewmodel.PayViewModel

internal object PayActivityPayViewModelClosure2 : () -> PayViewModel {
    override fun invoke(): PayViewModel  = PayViewModel()
}
