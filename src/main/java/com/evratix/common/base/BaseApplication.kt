/*
 * Puts the application into ApplicationConfig.context during onCreate; before that, reading the
 * lateinit holder throws. getContext hands the same context to Java callers as a static.
 */
package com.evratix.common.base

import android.app.Application
import android.content.Context
import com.evratix.common.config.ApplicationConfig

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ApplicationConfig.context = this
    }

    companion object {
        @JvmStatic
        fun getContext(): Context = ApplicationConfig.context
    }
}
