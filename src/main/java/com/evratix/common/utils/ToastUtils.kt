/*
 * Shows a short toast of a string resource through the application-wide context.
 */
package com.evratix.common.utils

import android.widget.Toast
import com.evratix.common.config.ApplicationConfig

object ToastUtils {
    @JvmStatic
    fun showToast(resId: Int) {
        Toast.makeText(ApplicationConfig.context, resId, Toast.LENGTH_SHORT).show()
    }
}
