/*
 * Singleton function object that builds a new CategoryCommodityAdapter every time it is invoked,
 * never reusing one.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.category.adapter.CategoryCommodityAdapter

internal object CategoryFragmentCommodityAdapterClosure2 : () -> CategoryCommodityAdapter {

    override fun invoke(): CategoryCommodityAdapter {
        return CategoryCommodityAdapter()
    }

}
