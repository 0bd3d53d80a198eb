/*
 * Builds a fresh FlashSaleActivityHotAdapter whenever invoked, so callers never share one instance
 * through it.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.FlashSaleActivityHotAdapter

internal object HomeFragmentFlashSaleActivityHotAdapterClosure2 : () -> FlashSaleActivityHotAdapter {
    override fun invoke(): FlashSaleActivityHotAdapter = FlashSaleActivityHotAdapter()
}
