/*
 * A singleton factory function returning a new NewUserViewModel on every invoke call.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.newuser.viewmodel.NewUserViewModel

internal object HomeNewFragmentNewUserViewModelClosure2 : () -> NewUserViewModel {
    override fun invoke(): NewUserViewModel {
        return NewUserViewModel()
    }
  }
