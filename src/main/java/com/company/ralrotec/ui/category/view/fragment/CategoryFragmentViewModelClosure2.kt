/*
 * Singleton factory returning a new CategoryViewModel on each call, with no caching.
 */
package com.company.ralrotec.ui.category.view.fragment

import com.company.ralrotec.ui.category.viewmodel.CategoryViewModel

internal object CategoryFragmentViewModelClosure2: () -> CategoryViewModel {
    override fun invoke(): CategoryViewModel = CategoryViewModel()
}
