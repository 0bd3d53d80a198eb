/*
 * Shows the message centre. Each time it resumes, it reloads the latest customer-service message
 * text and shows the notification dot only while the saved "notification" flag is true. Its rows
 * open the customer-service page or NotificationListActivity.
 */
package com.company.ralrotec.ui.news.view.activity

import android.content.Intent
import android.view.View
import com.company.ralrotec.R
import com.company.ralrotec.common.manager.CustomerServiceManager
import com.company.ralrotec.common.manager.DataSaveManager
import com.ralrotec.base.view.activity.BaseActivity
import com.ralrotec.common.manager.TitleBarManager
import kotlinx.android.synthetic.main.activity_news.*

/**
 * @ClassName: NewsActivity
 * @Description: 3、消息中心
 */
class NewsActivity:BaseActivity() {

    override fun setContentView(): Int = R.layout.activity_news
    override fun init() {}

    override fun onResume() {
        super.onResume()
        tv_content.text = CustomerServiceManager.getLastMessage()
        // A missing flag is read as false here. NotificationListActivity clears this flag after
        // any successful load, so coming back from the list hides the dot.
        notificationPoint.visibility = if (!DataSaveManager.getBoolean("notification")) View.GONE else View.VISIBLE
    }

    override fun setListener() {
        super.setListener()
        TitleBarManager.backListener(toolbar) { finish() }
        rel_serve.setOnClickListener {
            CustomerServiceManager.openServicePage(this, "客服", "NewsActivity", "消息中心", null)
        }
        rel_notification.setOnClickListener { startActivity(Intent(this, NotificationListActivity::class.java)) }
    }

}
