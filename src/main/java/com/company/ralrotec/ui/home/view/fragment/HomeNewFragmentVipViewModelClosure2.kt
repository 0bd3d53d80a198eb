/*
 * Gives a new VipViewModel on each invoke, serving as a no-argument factory function.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.vip.viewmodel.VipViewModel

internal object HomeNewFragmentVipViewModelClosure2 : () -> VipViewModel {
    override fun invoke(): VipViewModel {
        return VipViewModel()
    }
  }
