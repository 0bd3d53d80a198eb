/*
 * Singleton factory function whose every call constructs a fresh PayViewModel instance.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.topay.viewmodel.PayViewModel

internal object CategoryFragmentPayViewModelClosure2 : () -> PayViewModel {

    override fun invoke(): PayViewModel {
        return PayViewModel()
    }

}
