/*
 * A no-argument factory that builds a new VipViewModel on every call.
 */
package com.company.ralrotec.ui.mine.view.fragment

import com.company.ralrotec.ui.vip.viewmodel.VipViewModel

internal object MineFragmentVipViewModelClosure2 : Function0<VipViewModel> {
    override fun invoke(): VipViewModel = VipViewModel()
}
