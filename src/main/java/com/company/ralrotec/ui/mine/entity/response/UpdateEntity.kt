/*
 * Holds one app version record as a response object: version name and code, file name, path and
 * URL, update text, and string-typed flags such as coerceUpdate and switchCtl.
 */
package com.company.ralrotec.ui.mine.entity.response

/**
 * Fields typed Any take a value of any non-null type, and the data class supplies equality,
 * hashing and copy over all fields.
 */
data class UpdateEntity(
	val ancestors: Any,
	val ancestorsName: Any,
	val appCode: String,
	val appName: String,
	val coerceUpdate: String,
	val createBy: Any,
	val createTime: String,
	val delFlag: String,
	val deptId: Any,
	val fileName: String,
	val filePath: String,
	val id: Int,
	val params: Params,
	val remark: Any,
	val remarks: Any,
	val searchValue: Any,
	val switchCtl: String,
	val updateBy: Any,
	val updateContent: String,
	val updateTime: String,
	val url: String,
	val versionCode: String,
	val versionName: String
)
