/*
 * A singleton that implements () -> VipInterestAdapter, constructing a new VipInterestAdapter each
 * time it is invoked.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.vip.adapter.VipInterestAdapter

internal object VipActivityVipInterestAdapterClosure2 : () -> VipInterestAdapter {
    override fun invoke() = VipInterestAdapter()
}
