/*
 * Singleton zero-argument function that builds a new CommodityLabelAdapter each time it is
 * invoked.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.ui.product.adapter.CommodityLabelAdapter

internal object ProductListActivityCommodityLabelAdapterClosure2 :
    Function0<CommodityLabelAdapter> {
    override fun invoke() = CommodityLabelAdapter()
}
