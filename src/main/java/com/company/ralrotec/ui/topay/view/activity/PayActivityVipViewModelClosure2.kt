/*
 * Singleton factory function that returns a new VipViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.vip.viewmodel.VipViewModel

internal object PayActivityVipViewModelClosure2 : () -> VipViewModel {
    override fun invoke(): VipViewModel {
       return VipViewModel()
    }

}
