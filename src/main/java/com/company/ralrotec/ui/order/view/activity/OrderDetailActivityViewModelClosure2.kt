/*
 * A singleton factory lambda that creates a separate OrderViewModel on every invoke.
 */
package com.company.ralrotec.ui.order.view.activity

import com.company.ralrotec.ui.order.viewmodel.OrderViewModel

internal object OrderDetailActivityViewModelClosure2 : () -> OrderViewModel {

    override fun invoke(): OrderViewModel {
       return OrderViewModel()
    }

}
