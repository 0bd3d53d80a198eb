/*
 * Holds one page of notifications with its paging counts. pageNo is the only Int field and
 * defaults to 0, while the other counts are kept as strings.
 */
package com.company.ralrotec.ui.news.entity.response

//通知列表
data class NotificationListEntity(
    var total: String,
    var totalPage: String,
    var pageNo: Int = 0,
    var pageSize: String,
    var list: List<Notification>
) {
    data class Notification(
        var extraParam: String,
        var id: String,
        var title: String,
        var type: String,
        var content: String,
        var createDate: String
    )
}
