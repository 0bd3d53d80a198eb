/*
 * Request body with two integer paging parameters, page number and page size.
 */
package com.company.ralrotec.ui.invitegetmoney.entity.request

data class FinishListBean(val pageNo: Int, val pageSize: Int)
