/*
 * Measures and empties the app's internal and external cache directories. Sizes are summed
 * recursively over all files and formatted as K, M or G with two decimals. Clearing deletes each
 * directory's children but leaves the directories themselves.
 */
package com.ralrotec.base.utils

import android.content.Context
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 缓存大小与清理（内部缓存目录和外部缓存目录）
 */
object CacheUtils {

    fun getTotalCacheSize(context: Context): String {
        var size = folderSize(context.cacheDir)
        context.externalCacheDir?.let { size += folderSize(it) }
        return formatSize(size)
    }

    /**
     * @return 是否全部删除成功
     */
    fun clearAllCache(context: Context): Boolean {
        var result = deleteContent(context.cacheDir)
        // The delete runs before the && so the external directory is cleared even when clearing
        // the internal one partly failed.
        context.externalCacheDir?.let { result = deleteContent(it) && result }
        return result
    }

    private fun folderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (file.isFile) {
            return file.length()
        }
        // listFiles returns null for an unreadable directory, which is counted as 0.
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun deleteContent(dir: File?): Boolean {
        if (dir == null || !dir.exists()) {
            return true
        }
        var result = true
        dir.listFiles()?.forEach {
            result = it.deleteRecursively() && result
        }
        return result
    }

    private fun formatSize(size: Long): String {
        // Steps by 1024: 1536 bytes gives 1.50K and 3,145,728 bytes gives 3.00M, while anything
        // under 1024 bytes shows 0K.
        val kb = size / 1024.0
        if (kb < 1) {
            return "0K"
        }
        val mb = kb / 1024
        if (mb < 1) {
            return BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "K"
        }
        val gb = mb / 1024
        if (gb < 1) {
            return BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "M"
        }
        return BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "G"
    }
}
