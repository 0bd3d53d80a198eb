/*
 * Holds one key-value pair of strings, where key is a var that can be reassigned and value is
 * fixed.
 */
package com.company.ralrotec.ui.mine.entity.response

data class VipTipInfoEntity (
	val value:String ,
	var key:String
)
