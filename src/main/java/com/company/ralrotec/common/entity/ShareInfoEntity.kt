package com.company.ralrotec.common.entity

data class ShareInfoEntity(
        val title: String,//标题
        val desc: String,//副标题
        val imageUrl: String,//图片
        val linkUrl: String//网页链接
)
