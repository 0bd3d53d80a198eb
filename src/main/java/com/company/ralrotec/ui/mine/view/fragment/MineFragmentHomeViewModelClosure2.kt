/*
 * A no-argument factory that builds a new HomeViewModel on every call.
 */
package com.company.ralrotec.ui.mine.view.fragment

import com.company.ralrotec.ui.home.viewmodel.HomeViewModel

internal object MineFragmentHomeViewModelClosure2 : Function0<HomeViewModel> {
    override fun invoke(): HomeViewModel = HomeViewModel()
}
