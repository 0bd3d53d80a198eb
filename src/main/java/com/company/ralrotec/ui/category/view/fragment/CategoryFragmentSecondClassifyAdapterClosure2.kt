/*
 * Singleton function object of type () -> CategorySecondClassifyAdapter; each call creates a
 * separate adapter, so callers never share one.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.category.adapter.CategorySecondClassifyAdapter

internal object CategoryFragmentSecondClassifyAdapterClosure2 : () -> CategorySecondClassifyAdapter {
    override fun invoke(): CategorySecondClassifyAdapter {
        return CategorySecondClassifyAdapter()
    }
}
