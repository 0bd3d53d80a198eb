/*
 * A function object that builds a new VipCardAdapter on every call and keeps no state.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.vip.adapter.VipCardAdapter

internal object VipActivityVipCardAdapterClosure2 : () -> VipCardAdapter {
    override fun invoke() = VipCardAdapter()
}
