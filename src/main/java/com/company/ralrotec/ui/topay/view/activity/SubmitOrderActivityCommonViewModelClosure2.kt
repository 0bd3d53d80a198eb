/*
 * Singleton factory function that returns a new CommonViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.common.viewmodel.CommonViewModel

internal object SubmitOrderActivityCommonViewModelClosure2 : () -> CommonViewModel {
    override fun invoke(): CommonViewModel = CommonViewModel()
}
