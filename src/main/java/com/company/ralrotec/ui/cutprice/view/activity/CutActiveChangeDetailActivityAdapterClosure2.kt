/*
 * A singleton no-argument factory that can be passed wherever a function returning
 * CutDetailPicAdapter is expected.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import com.company.ralrotec.ui.cutprice.adapter.CutDetailPicAdapter

internal object CutActiveChangeDetailActivityAdapterClosure2 : Function0<CutDetailPicAdapter> {
    /**
     * Each call builds a new adapter and caches none.
     */
    override fun invoke(): CutDetailPicAdapter = CutDetailPicAdapter()
}
