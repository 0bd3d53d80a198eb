/*
 * A singleton no-argument factory that can be passed wherever a function returning
 * CutPriceMoneyAdapter is expected.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import com.company.ralrotec.ui.cutprice.adapter.CutPriceMoneyAdapter

internal object CutActiveChangeDetailActivityCutAdapterClosure2 : Function0<CutPriceMoneyAdapter> {
    /**
     * Each call builds a new adapter and caches none.
     */
    override fun invoke(): CutPriceMoneyAdapter = CutPriceMoneyAdapter()
}
