/*
 * A singleton no-argument factory that can be passed wherever a function returning
 * CutPriceViewModel is expected.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import com.company.ralrotec.ui.cutprice.viewmodel.CutPriceViewModel

internal object CutActiveChangeDetailActivityViewModelClosure2 : Function0<CutPriceViewModel> {
    /**
     * Each call constructs a separate view model through its no-argument constructor.
     */
    override fun invoke(): CutPriceViewModel = CutPriceViewModel()
}
