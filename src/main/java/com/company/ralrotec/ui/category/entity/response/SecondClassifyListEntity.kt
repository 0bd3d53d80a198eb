/*
 * Response model holding the list of second-level classifications returned for one first-level
 * classification.
 */
package com.company.ralrotec.ui.category.entity.response

data class SecondClassifyListEntity(
    val secondClassifyList: List<SecondClassify>
) {
    class SecondClassify(
        val isNewRecord: Boolean,
        val secondClassifyId: String,
        val secondClassifyName: String,
        val secondClassifyPhoto: String
    )
}
