/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.evratix.common.utils

import android.util.Log

object LogUtils {
    @JvmStatic
    fun d(msg: String) {
        Log.d("thinkcar", msg)
    }
}
