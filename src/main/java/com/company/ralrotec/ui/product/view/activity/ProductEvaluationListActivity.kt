/*
 * Screen that hosts the evaluation list fragment declared in its layout, passes it the commodity
 * id from the launching intent, and closes when the title bar's back action fires.
 */
package com.company.ralrotec.ui.product.view.activity

import com.company.ralrotec.R
import com.company.ralrotec.ui.product.view.fragment.ProductEvaluationListFragment
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.base.widget.TitleBar
import com.ralrotec.common.manager.TitleBarManager

class ProductEvaluationListActivity : BaseActivity() {

    override fun init() {
        // A missing extra becomes an empty id instead of null.
        val commodityId = intent.getStringExtra("commodityId") ?: ""
        // The cast throws if the layout has no such fragment or it has another type.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment) as ProductEvaluationListFragment
        fragment.commodityId = commodityId
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(findViewById<TitleBar>(R.id.toolbar)) {
            finish()
        }
    }

    override fun setContentView(): Int {
        return R.layout.activity_product_evaluation_list
    }
}
