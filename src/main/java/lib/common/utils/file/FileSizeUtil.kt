/*
 * Tells whether a file's length exceeds size counted in KB, MB or GB; any other unit means bytes.
 * For example, 300 "MB" is 314,572,800 bytes.
 */
package lib.common.utils.file

import java.io.File

object FileSizeUtil {
    @JvmStatic
    fun isOverSize(path: String, unit: String, size: Int): Boolean {
        val shift = when (unit) { "KB" -> 10; "MB" -> 20; "GB" -> 30; else -> 0 }
        return File(path).length() > size.toLong() shl shift
    }
}
