/*
 * A stateless object usable as a () -> VipViewModel; each call builds a new VipViewModel.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.vip.viewmodel.VipViewModel

internal object VipActivityViewModelClosure2 : () -> VipViewModel {
    override fun invoke() = VipViewModel()
}
