/*
 * Holds only an Application context, by default the app-wide one.
 */
package com.evratix.thinksnsplus.data.source.local

import android.app.Application
import com.evratix.common.config.ApplicationConfig

class UserInfoBeanDao(val context: Application = ApplicationConfig.context as Application)
