/*
 * Base view model that reports to its screen through two EventLiveData, one for loading text and
 * one for error tips; both are set directly, so calls must come from the main thread. checkEmail
 * matches Android's email address pattern, and on a mismatch it posts the email_format_error text
 * and returns false.
 */
package com.evratix.baseproject.baselib.base.viewmodel

import android.util.Patterns
import androidx.lifecycle.ViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.us.thinkcar.R

open class BaseViewModel : ViewModel() {
    val loadingLiveData = EventLiveData<String>()
    val errorTipsLiveData = EventLiveData<String>()

    fun showLoading(msg: String) {
        loadingLiveData.value = msg
    }

    fun showErrorTips(msg: String) {
        errorTipsLiveData.value = msg
    }

    fun checkEmail(email: String): Boolean {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) return true
        showErrorTips(ApplicationConfig.context.getString(R.string.email_format_error))
        return false
    }
}
