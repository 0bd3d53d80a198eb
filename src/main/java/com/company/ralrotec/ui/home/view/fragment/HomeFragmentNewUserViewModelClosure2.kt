/*
 * Returns a newly constructed NewUserViewModel whenever invoked, with no shared state.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel

internal object HomeFragmentNewUserViewModelClosure2 : () -> NewUserViewModel {
    override fun invoke(): NewUserViewModel = NewUserViewModel()
}
