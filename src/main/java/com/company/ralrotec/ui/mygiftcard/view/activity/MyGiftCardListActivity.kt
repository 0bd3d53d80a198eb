/*
 * Shows the gift card list screen: it inflates its layout, init does nothing, and the toolbar back
 * button finishes the activity.
 */
package com.company.ralrotec.ui.mygiftcard.view.activity

import com.company.ralrotec.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_my_gift_card_list.*

class MyGiftCardListActivity : BaseActivity() {

    override fun setContentView(): Int {
        return R.layout.activity_my_gift_card_list
    }

    override fun init() {
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
    }

}
