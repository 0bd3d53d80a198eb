/*
 * Binds each Notification to an item_notification row: the time, title and content go into their
 * TextViews, and rl_notice is registered for child clicks.
 */
package com.company.ralrotec.ui.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.ralrotec.R
import com.company.ralrotec.ui.news.entity.response.NotificationListEntity

class NotificationAdapter: BaseQuickAdapter<NotificationListEntity.Notification, BaseViewHolder>(R.layout.item_notification) {

    override fun convert(helper: BaseViewHolder?, item: NotificationListEntity.Notification?) {
        helper?.setText(R.id.tv_time, item?.createDate)
        helper?.setText(R.id.tv_title, item?.title)
        helper?.setText(R.id.tv_content, item?.content)
        // Taps on this view go to the adapter's child click listener, not to its item click
        // listener.
        helper?.addOnClickListener(R.id.rl_notice)
    }

}
