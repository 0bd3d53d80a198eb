/*
 * Singleton usable wherever a () -> ProductDetailPicAdapter is expected; each call returns a fresh
 * adapter.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import com.company.ralrotec.ui.product.adapter.ProductDetailPicAdapter

internal object GroupBuyDetailActivityPicAdapterClosure2 : (() -> ProductDetailPicAdapter) {
    override operator fun invoke(): ProductDetailPicAdapter {
        return ProductDetailPicAdapter()
    }
}
