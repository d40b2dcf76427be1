package com.evratix.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Process

class ActivityHandler private constructor() {

    // Ends the app once a toast has been seen.
    fun AppExitWithSleep() {
        Handler(Looper.getMainLooper()).postDelayed({ Process.killProcess(Process.myPid()) }, 2000)
    }

    companion object {
        private val instance = ActivityHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
