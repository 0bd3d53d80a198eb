package com.company.ralrotec.ui.home.entity.response

/**
 * 功能相关列表 如首页一级入口
 */
data class FunctionListEntity(val pageType: String, // pagetype 1代表G网，2代表团购（必返）
                              val rowNum: String,//	每行数量
                              val templateHomeDetailList: List<TemplateHomeDetailEntity>?)// 首页明细（必返）
