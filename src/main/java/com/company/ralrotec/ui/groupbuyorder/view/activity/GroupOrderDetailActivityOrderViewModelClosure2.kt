/*
 * Acts as a singleton no-argument function that returns a new OrderViewModel on every call.
 */
package com.company.ralrotec.ui.groupbuyorder.view.activity

import com.company.ralrotec.ui.order.viewmodel.OrderViewModel

internal object GroupOrderDetailActivityOrderViewModelClosure2 : Function0<OrderViewModel> {
  override fun invoke() = OrderViewModel()
}
