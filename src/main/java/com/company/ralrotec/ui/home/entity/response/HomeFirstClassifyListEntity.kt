/*
 * Home first-level classify list; each FirstClassify carries an id, a name, two icon fields and a
 * new-record flag.
 */
package com.company.ralrotec.ui.home.entity.response

import java.util.ArrayList

//首页一级分类
data class HomeFirstClassifyListEntity(val firstClassifyList: ArrayList<FirstClassify>) {
    /**
     * Only id, name and photo are marked as always returned.
     */
    class FirstClassify(val firstClassifyId: String, //	分类ID（必返）
                        val firstClassifyName: String, //		分类名称（必返）
                        val firstClassifyPhoto: String, //		分类图标（必返）
                        val firstClassifyThumb: String, //		商家APP分类图标
                        val isNewRecord: Boolean)//	是否为新纪录
}
