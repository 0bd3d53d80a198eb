/*
 * Singleton no-argument factory; each invoke returns a new CommodityLabelAdapter rather than a
 * shared one.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.product.adapter.CommodityLabelAdapter

internal object CategoryFragmentCommodityLabelAdapterClosure2: () -> CommodityLabelAdapter {
    override fun invoke(): CommodityLabelAdapter = CommodityLabelAdapter()
}
