/*
 * A no-argument factory function that returns a new FlashSaleViewModel on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.flashsale.viewmodel.FlashSaleViewModel

internal object HomeNewFragmentFlashSaleViewModelClosure2 : () -> FlashSaleViewModel {
    override fun invoke(): FlashSaleViewModel {
        return FlashSaleViewModel()
    }
  }
