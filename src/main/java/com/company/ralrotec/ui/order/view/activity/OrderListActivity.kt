/*
 * A screen that inflates activity_order_list and closes itself when the back control of its title
 * bar is tapped.
 */
package com.company.ralrotec.ui.order.view.activity

import com.company.ralrotec.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

class OrderListActivity : BaseActivity() {

    override fun init() {
    }

    override fun setListener() {
        super.setListener()
        // The layout must contain a TitleBar with the toolbar id.
        val titleBar = findViewById<TitleBar>(R.id.toolbar)
        TitleBarManager.backListener(titleBar){
            finish()
        }
    }


    override fun setContentView():Int{

        return R.layout.activity_order_list
    }

}
