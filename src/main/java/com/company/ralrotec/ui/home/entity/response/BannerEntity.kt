package com.company.ralrotec.ui.home.entity.response

class BannerEntity(val activity: String, //	注释
                   val bannerId: String, //		ID（必返）
                   val bannerLink: String, //		banner链接
                   val bannerPicture: String, //			banner图片
                   val carouselType: String, //	轮播类型 0链接地址 1分类 2 商品id 3活动分类  4 活动（必返）
                   val comm: String, //	说明
                   val isNewRecord: Boolean, //		是否为新记录
                   val linkUrlAnd: String, //		android端跳转链接内容
                   val linkUrlH5: String, //		H5端跳转链接内容
                   val linkUrlIos: String, // ios端跳转链接内容
                   val title: String) //标题
