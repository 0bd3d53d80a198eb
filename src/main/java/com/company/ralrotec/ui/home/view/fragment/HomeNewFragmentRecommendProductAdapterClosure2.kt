/*
 * A singleton factory function returning a new ProductAdapter on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.product.adapter.ProductAdapter

internal object HomeNewFragmentRecommendProductAdapterClosure2 : () -> ProductAdapter {
    override fun invoke(): ProductAdapter {
        return ProductAdapter()
    }
  }
