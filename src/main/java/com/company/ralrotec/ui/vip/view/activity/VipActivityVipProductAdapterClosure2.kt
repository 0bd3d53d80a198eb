/*
 * Every invocation yields a new VipProductAdapter. The object itself holds nothing between calls.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.vip.adapter.VipProductAdapter

internal object VipActivityVipProductAdapterClosure2 : () -> VipProductAdapter {
    override fun invoke() = VipProductAdapter()
}
