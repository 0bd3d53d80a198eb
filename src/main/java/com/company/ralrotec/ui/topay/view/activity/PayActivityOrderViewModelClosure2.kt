/*
 * Singleton factory function that returns a new OrderViewModel on every call.
 */
package com.company.ralrotec.ui.topay.view.activity

import com.company.ralrotec.ui.order.viewmodel.OrderViewModel

internal object PayActivityOrderViewModelClosure2 : () -> OrderViewModel {
    override fun invoke(): OrderViewModel  = OrderViewModel()
}
