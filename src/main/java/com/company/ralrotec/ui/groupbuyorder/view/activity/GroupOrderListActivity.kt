/*
 * Screen that supplies the group order list layout id and wires the toolbar's back action to close
 * the screen; init does no setup.
 */
package com.company.ralrotec.ui.groupbuyorder.view.activity

import com.company.ralrotec.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

/**
 * 我的拼团订单
 */
class GroupOrderListActivity : BaseActivity() {

  override fun setListener() {
    super.setListener()

    // Registers a callback on the toolbar's back listener that finishes this activity.
    TitleBarManager.backListener(findViewById<TitleBar>(R.id.toolbar)){
      finish()
    }
  }

  override fun init() {

  }

  override fun setContentView(): Int {
    return R.layout.activity_group_order_list
  }
}
