/*
 * Rounds a Double half-up to two decimals and drops trailing zeros; toPlainString turns 100.00
 * into 100, not 1E+2.
 */
package com.ralrotec.base.utils

import java.math.BigDecimal
import java.math.RoundingMode

object DataUtils {

    /**
     * 保留两位小数并去掉末尾的 0：10.0 -> "10"，10.50 -> "10.5"
     */
    fun formatDouble(value: Double): String {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }
}
