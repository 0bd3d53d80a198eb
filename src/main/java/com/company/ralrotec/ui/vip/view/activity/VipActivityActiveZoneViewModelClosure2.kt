/*
 * A singleton factory whose every invoke returns a fresh ActiveZoneViewModel. It can stand in for
 * a plain lambda.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.activeZone.viewmodel.ActiveZoneViewModel

internal object VipActivityActiveZoneViewModelClosure2 : () -> ActiveZoneViewModel {
    override fun invoke() = ActiveZoneViewModel()
}
