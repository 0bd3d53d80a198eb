/*
 * Supplies a newly built HomeViewModel on every call, with no shared state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.viewmodel.HomeViewModel

internal object HomeFragmentHomeViewModelClosure2 : () -> HomeViewModel {
    override fun invoke(): HomeViewModel = HomeViewModel()
}
