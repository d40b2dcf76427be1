/*
 * Finishes an email password reset and can then log in with the new password. findPasswordByEmail
 * remembers the email and new password, then posts the repository's reset result to
 * finishedLiveData from a coroutine. login reuses those remembered values, so it only does
 * anything after findPasswordByEmail has set them.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.local.AccountBeanDao
import com.evratix.thinksnsplus.data.source.local.UserInfoBeanDao
import com.evratix.thinksnsplus.data.source.local.WalletBeanDao
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import com.evratix.thinksnsplus.data.source.repository.LoginRepository
import kotlinx.coroutines.launch

class ForgetPasswordThreeViewModel : BaseViewModel() {
    /**
     * Each repository is built lazily on its first use.
     */
    val passwordRepository: PasswordRepository by lazy {
        PasswordRepository()
    }

    val loginRepository: LoginRepository by lazy { LoginRepository() }
    val userInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }
    val authRepository: AuthRepository by lazy { AuthRepository() }
    /**
     * Typed Any, so it carries whatever the reset call returns.
     */
    val finishedLiveData: EventLiveData<Any> = EventLiveData()
    val loginLiveData: EventLiveData<Boolean> = EventLiveData()
    /**
     * Both are assigned before the reset request is launched, whatever that request's outcome.
     */
    var email: String? = null
    var newPassword: String? = null
    /**
     * These are built when the view model is constructed; the cast throws if
     * ApplicationConfig.context is not an Application.
     */
    var userInfoBeanGreenDao: UserInfoBeanDao =
        UserInfoBeanDao(ApplicationConfig.context as Application)
    var walletBeanGreenDao: WalletBeanDao =
        WalletBeanDao(ApplicationConfig.context as Application)
    var accountBeanGreenDao: AccountBeanDao =
        AccountBeanDao(ApplicationConfig.context as Application)//账号信息表操作类

    private fun clearAuth() {
        authRepository.clearAuthBean()
    }

    fun findPasswordByEmail(email: String, vertifyCode: String, newPassword: String) {
        this.email = email
        this.newPassword = newPassword
        viewModelScope.launch {
            finishedLiveData.postValue(passwordRepository.findPasswordByEmail(email, vertifyCode, newPassword))
        }
    }

    // Logs in with the remembered email and new password once both are set
    fun login() {
        // If either value is null or empty, nothing is launched and loginLiveData receives no
        // value.
        if (!email.isNullOrEmpty() && !newPassword.isNullOrEmpty()) {
            viewModelScope.launch {
                // The stored auth bean is cleared before the new login request is sent.
                clearAuth()
                loginLiveData.postValue(loginRepository.login(email, newPassword))
            }
        }
    }

}
