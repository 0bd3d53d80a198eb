/*
 * A singleton Function0 that calls the CouponViewModel constructor directly on each invoke, usable
 * as a factory.
 */
package com.company.ralrotec.ui.product.view.fragment

import com.company.ralrotec.ui.coupon.viewmodel.CouponViewModel


internal object ProductDetailFragmentCouponViewModelClosure2 :Function0<CouponViewModel> {
    override fun invoke(): CouponViewModel {
        return CouponViewModel()
    }

}
