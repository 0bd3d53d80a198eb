/*
 * A no-argument factory function that returns a new FlashSaleHotAdapter on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.home.adapter.FlashSaleHotAdapter

internal object HomeNewFragmentFlashSaleHotAdapterClosure2 : () -> FlashSaleHotAdapter {
    override fun invoke(): FlashSaleHotAdapter {
        return FlashSaleHotAdapter()
    }
  }
