/*
 * Drives a login screen: it checks email and password input, then starts email or third-party
 * login in coroutines tied to viewModelScope, and reports progress and state through EventLiveData
 * fields the view observes. On construction it loads previously cached accounts into accountList.
 * A CountDownTimer counts down a five-minute window in one-second ticks, publishing the remaining
 * seconds as text and re-enabling the code button when it ends. Repositories and DAOs are created
 * lazily on their first access.
 */
package com.evratix.thinksnsplus.modules.login

import android.database.sqlite.SQLiteFullException
import android.os.CountDownTimer
import android.text.TextUtils

import androidx.lifecycle.viewModelScope

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.ActivityHandler
import com.evratix.common.utils.LogUtils
import com.evratix.common.utils.RegexUtils
import com.evratix.common.utils.ToastUtils
import com.evratix.thinksnsplus.data.beans.AccountBean
import com.evratix.thinksnsplus.data.beans.request.MobThirdBean
import com.evratix.thinksnsplus.data.source.local.AccountBeanDao
import com.evratix.thinksnsplus.data.source.local.UserInfoBeanDao
import com.evratix.thinksnsplus.data.source.local.WalletBeanDao
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import com.evratix.thinksnsplus.data.source.repository.LoginRepository
import com.zycx.video.R

import java.util.ArrayList

import kotlinx.coroutines.launch

class LoginViewModel : BaseViewModel() {

    val loginRepository: LoginRepository by lazy { LoginRepository() }
    val userInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }
    val authRepository: AuthRepository by lazy { AuthRepository() }
    val accountBeanDao: AccountBeanDao by lazy { AccountBeanDao() }
    val userInfoBeanDao: UserInfoBeanDao by lazy { UserInfoBeanDao() }
    val walletBeanDao: WalletBeanDao by lazy { WalletBeanDao() }

    private var needNewUser = false
    /**
     * Countdown length in milliseconds: 1000 * 60 * 5 = 300000, which is five minutes.
     */
    val snsTime = 1000 * 60 * 5
    private val timeOut = snsTime
    val sToMsSpacing = 1000
    private val defaultUserName = "用户"
    private var userName = ""
    var accountList: MutableList<AccountBean> = ArrayList()
    var accountBean = AccountBean()
    val timeStrLiveData = EventLiveData<String>()
    val codeEnabledLiveData = EventLiveData<Boolean>()
    val loginingLiveData = EventLiveData<Any>()
    val loginStateLiveData = EventLiveData<Int>()
    val codeLoadLiveData = EventLiveData<Boolean>()
    val thirdRegisterLiveData = EventLiveData<MobThirdBean>()
    /**
     * Ticks every sToMsSpacing ms over timeOut ms, and has to be started from outside this class.
     */
    var timer: CountDownTimer = object : CountDownTimer(timeOut.toLong(), sToMsSpacing.toLong()) {
        override fun onTick(millisUntilFinished: Long) {
            // Converts the remaining milliseconds to whole seconds by integer division, so 299000
            // ms left shows "299s".
            timeStrLiveData.value = "${millisUntilFinished / sToMsSpacing}s"
        }

        override fun onFinish() {
            // On expiry the label goes back to the "get" string and the code button is enabled
            // again.
            timeStrLiveData.value = ApplicationConfig.context.getString(R.string.get)
            codeEnabledLiveData.value = true
        }
    }

    /**
     * Runs after the property initializers above it, so accountList already exists when the cached
     * accounts are added to it.
     */
    init {
        loadAccountList()
    }

    /**
     * Returns true when the password is too short, after showing the tip, so callers treat true as
     * a failure.
     */
    private fun validatePassword(password: String): Boolean {
        if (password.length < ApplicationConfig.context.resources.getInteger(R.integer.password_min_length)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.password_toast_hint))
            return true
        }
        return false
    }

    /**
     * Same convention as validatePassword: true means the number failed the exact mobile-number
     * check.
     */
    private fun validatePhone(phoneNumber: String): Boolean {
        if (!RegexUtils.isMobileExact(phoneNumber)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.phone_number_toast_hint))
            return true
        }
        return false
    }

    private fun cancelTimer() {
        timer.cancel()
    }

    private fun logout() {
        // Any exception from the repository logout is logged and swallowed, so this method never
        // throws.
        try {
            authRepository.logout()
        } catch (e: Exception) {
            LogUtils.d("login $e")
        }
    }

    /**
     * 读取历史登录帐号
     */
    private fun loadAccountList() {
        accountList.addAll(loadAccountsFromCache())
    }

    fun thirdLogin(mobThirdBean: MobThirdBean) {
        // The coroutine belongs to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            thirdLoginNew(this@LoginViewModel,mobThirdBean)
        }
    }

    fun loadAccountsFromCache(): List<AccountBean> {
        return try {
            accountBeanDao.getMultiDataFromCache()
        } catch (e: SQLiteFullException) {
            ToastUtils.showToast(R.string.phone_ram_app_exit)
            ActivityHandler.getInstance().AppExitWithSleep()
            ArrayList<AccountBean>()
        }
    }

    fun login(email: String, password: String, verifiableCode: String) {
        // Each empty field shows its own tip and returns early, so no login starts and
        // loginingLiveData stays unchanged.
        if (TextUtils.isEmpty(email)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.email_address_is_empty))
            return
        }
        if (TextUtils.isEmpty(password)) {
            showErrorTips(ApplicationConfig.context.getString(R.string.email_psw_is_empty))
            return
        }
        // Signals that login is in progress before the coroutine starts, letting the view react
        // before any result arrives.
        loginingLiveData.value = 1
        viewModelScope.launch {
            loginCoroutine(this@LoginViewModel,email,password)
        }
    }
}
