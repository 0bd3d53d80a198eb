/*
 * Builds a new PromoteSalesHotAdapter on every call, so no adapter instance is shared through it.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.promotesales.adapter.PromoteSalesHotAdapter

internal object HomeFragmentPromoteSalesHotAdapterClosure2 : () -> PromoteSalesHotAdapter {
    override fun invoke(): PromoteSalesHotAdapter = PromoteSalesHotAdapter()
}
