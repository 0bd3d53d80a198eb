/*
 * Screen that shows the activity_find layout and only closes itself when the toolbar back button
 * is pressed; init does nothing.
 */
package com.company.ralrotec.ui.find.view.activity

import com.company.ralrotec.R
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_find.*

class FindActivity : BaseActivity() {
	override fun init() {
	}

	override fun setContentView() = R.layout.activity_find

	override fun setListener() {
		super.setListener()
		TitleBarManager.backListener(toolbar) { finish() }
	}
}
