/*
 * Returns a new InviteGetMoneyViewModel each time it is invoked, so no instance is cached or
 * shared.
 */
package com.company.ralrotec.ui.home.view.fragment

import com.company.ralrotec.ui.invitegetmoney.viewmodel.InviteGetMoneyViewModel

internal object HomeFragmentInviteGetMoneyViewModelClosure2 : () -> InviteGetMoneyViewModel {
    override fun invoke(): InviteGetMoneyViewModel = InviteGetMoneyViewModel()
}
