/*
 * Each invoke creates a separate VipActivityAdapter, so callers never share an adapter instance
 * through this object.
 */
package com.company.ralrotec.ui.vip.view.activity

import com.company.ralrotec.ui.vip.adapter.VipActivityAdapter

internal object VipActivityVipActivityAdapterClosure2 : () -> VipActivityAdapter {
    override fun invoke() = VipActivityAdapter()
}
