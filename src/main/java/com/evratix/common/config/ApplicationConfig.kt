package com.evratix.common.config

import android.content.Context

object ApplicationConfig {
    lateinit var context: Context

    // The backend: this machine unless a test points it at its stand-in.
    var baseUrl = "http://localhost:8080/"
}
