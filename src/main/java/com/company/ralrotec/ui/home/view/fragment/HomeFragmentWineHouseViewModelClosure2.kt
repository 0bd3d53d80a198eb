/*
 * A no-argument factory function that returns a new WineHouseViewModel on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.winehouse.viewmodel.WineHouseViewModel

internal object HomeFragmentWineHouseViewModelClosure2 : () -> WineHouseViewModel {
    override fun invoke(): WineHouseViewModel {
        return WineHouseViewModel()
    }
  }
