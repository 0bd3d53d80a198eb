/*
 * Shows the cut-price order list screen from a fixed layout and closes the activity when the title
 * bar's back control is used.
 */
package com.company.ralrotec.ui.cutpriceorder.view.activity

import com.company.ralrotec.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

class CutPriceOrderListActivity : BaseActivity() {

    //初始化
    override fun init() {
    }

    //设置布局
    override fun setContentView(): Int {
        return R.layout.activity_cut_price_order_list
    }

    override fun setListener() {
        super.setListener()
        // The back action is registered on the TitleBar with id toolbar, so that layout must
        // contain it.
        TitleBarManager.backListener(findViewById<TitleBar>(R.id.toolbar)){
            finish()
        }
    }

}
