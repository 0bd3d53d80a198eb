/*
 * Returns a new CategoryViewModel each time it is invoked, holding no state itself.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.category.viewmodel.CategoryViewModel

internal object HomeFragmentCategoryViewModelClosure2 : () -> CategoryViewModel {
    override fun invoke(): CategoryViewModel = CategoryViewModel()
}
