/*
 * Supplies a new HomeViewModel on every invoke, as a no-argument factory function.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.viewmodel.HomeViewModel

internal object HomeFragmentViewModelClosure2 : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return HomeViewModel()
    }
  }
