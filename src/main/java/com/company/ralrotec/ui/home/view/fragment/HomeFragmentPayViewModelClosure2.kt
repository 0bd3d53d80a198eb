/*
 * Supplies a fresh PayViewModel on each invocation and caches nothing.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.topay.viewmodel.PayViewModel

internal object HomeFragmentPayViewModelClosure2 : () -> PayViewModel {
    override fun invoke(): PayViewModel = PayViewModel()
}
