/*
 * Acts as a singleton no-argument function that builds and returns a new GroupOrderViewModel on
 * every call.
 */
package com.company.ralrotec.ui.groupbuyorder.view.activity

import com.company.ralrotec.ui.groupbuyorder.viewmodel.GroupOrderViewModel

internal object GroupOrderDetailActivityViewModelClosure2 : Function0<GroupOrderViewModel> {
  override fun invoke() = GroupOrderViewModel()
}
