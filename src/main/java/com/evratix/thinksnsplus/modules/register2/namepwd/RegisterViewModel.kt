/*
 * Drives the email registration flow: it requests an email verification code, runs a countdown
 * that feeds button text and enable state, checks user names and invite codes, changes the user's
 * name and sex, and submits registration. Each remote call runs in viewModelScope and posts its
 * result to its own event LiveData. The enable value is 0 while a code is requested, 2 whenever
 * onCleared runs (including on every timer restart and page action), and 1 when the countdown
 * finishes or the request throws.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import android.app.Application
import android.os.CountDownTimer
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.evratix.thinksnsplus.data.source.local.UserInfoBeanDao
import app.client.core.data.source.repository.VerifyCodeRepository
import app.client.core.modules.register.fragment.RegisterFirstFragment
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.base.BaseApplication
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import com.zycx.video.R
import kotlinx.coroutines.launch

class RegisterViewModel : BaseViewModel() {
    val mUserInfoRepository : UserInfoRepository by lazy { UserInfoRepository() }
    val mAuthRepository : AuthRepository by lazy { AuthRepository() }
    val mVerifyCodeRepository: VerifyCodeRepository by lazy { VerifyCodeRepository() }
    /**
     * Built eagerly when the view model is constructed, unlike the lazily created repositories
     * above.
     */
    val mUserInfoBeanGreenDao = UserInfoBeanDao(BaseApplication.getContext() as Application)
    val mPasswordRepository : PasswordRepository by lazy { PasswordRepository() }

    /**
     * Turns a non-zero code returned by register into toast text; any unlisted code, such as 500,
     * falls back to the generic failure string.
     */
    private fun buildRegisterErrorMessage(code: Int): String {
        return when (code) {
            30_009 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30009)
            30_006 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30006)
            30_001 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30001)
            1024 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1024)
            1025 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1025)
            else -> ApplicationConfig.context.getString(R.string.register_fail)
        }
    }

    var timer: CountDownTimer? = null

    val mPageLiveData = EventLiveData<Int>()
    val mCheckUserNameLiveData = EventLiveData<Int>()
    val mRegisterResultLiveData = EventLiveData<Int>()
    val mCodeStatusLiveData = EventLiveData<Int>()
    val mInviteCode = EventLiveData<Int>()
    val mCodeStateLiveData = EventLiveData<Int>()
    val mHindLiveData = EventLiveData<Boolean>()

    val mVertifyCodeEnableLiveData = EventLiveData<Int>()
    val mVertifyCodeTextLiveData = EventLiveData<String>()
    val mUserExistsLiveData = EventLiveData<Boolean>()
    val mUserChangeExistsLiveData = EventLiveData<Boolean>()

    private fun createCountDownTimer(): CountDownTimer {
        // Ticks every S_TO_MS_SPACING ms over SNS_TIME ms; a tick with 59,400 ms left shows "59s"
        // because the integer division truncates.
        return object : CountDownTimer(SNS_TIME, S_TO_MS_SPACING) {
            override fun onTick(millisUntilFinished: Long) {
                mVertifyCodeTextLiveData.value = "${millisUntilFinished / S_TO_MS_SPACING}s"
            }

            override fun onFinish() {
                mVertifyCodeEnableLiveData.value = 1
            }
        }
    }

    fun getVerifyCodeByEmail(email: String) {
        // Returns before disabling the button when checkEmail rejects the address, so no request
        // is sent.
        if (!checkEmail(email)) return
        mVertifyCodeEnableLiveData.value = 0
        viewModelScope.launch {
            try {
                mVerifyCodeRepository.getVerifyCodeByEmail(email)
                mCodeStatusLiveData.value = 1
                startCountDownTimer()
            } catch (e: Exception) {
                mVertifyCodeEnableLiveData.value = 1
            }
        }
    }

    var mCurrentPage = RegisterFirstFragment.TYPE
    var mUserName = ""
    var mPassWord = ""
    var mInvite = ""
    var mType = 1
    var mSex = 1

    // Interval used to turn the remaining milliseconds into seconds for the countdown text
    val S_TO_MS_SPACING = 1000L
    /**
     * Read only when a timer is created, so changing it affects only countdowns started
     * afterwards.
     */
    var SNS_TIME = 60 * 1000L

    /**
     * Called directly by postPageAction and startCountDownTimer as well as by the framework; each
     * call posts 2 and stops any running countdown.
     */
    override fun onCleared() {
        mVertifyCodeEnableLiveData.value = 2
        super.onCleared()
        timer?.cancel()
        timer = null
    }

    fun postPageAction(action: Int) {
        // Stops the countdown and posts 2 to the enable state before the page change is published.
        onCleared()
        mPageLiveData.value = action
    }

    /**
     * Only a result of 0 reaches mRegisterResultLiveData; every other code is shown as a toast and
     * posts nothing.
     */
    fun register(invite: String, email: String, verifyCode: String) {
        viewModelScope.launch {
            val code = mAuthRepository.register(email, verifyCode, invite)
            if (code == 0) {
                mRegisterResultLiveData.value = code
            } else {
                Toast.makeText(ApplicationConfig.context, buildRegisterErrorMessage(code), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun startCountDownTimer() {
        // Cancelling the previous timer first means only one countdown writes the button text at a
        // time.
        onCleared()
        timer = createCountDownTimer().apply {
            start()
        }
    }

    fun changeInfo() {
        showLoading("")
        viewModelScope.launch {
            mUserChangeExistsLiveData.value = mUserInfoRepository.changeUserInfo(mUserName, mSex)
        }
    }

    fun checkInvite(code: String) {
        showLoading("")
        viewModelScope.launch {
            mInviteCode.value = mAuthRepository.checkInvite(code)
        }
    }

    fun checkUserName(userName: String) {
        showLoading("")
        viewModelScope.launch {
            mUserExistsLiveData.value = mUserInfoRepository.checkUserName(userName)
        }
    }

    /**
     * Stores the invite code in mInvite, then posts 1 when the repository returns true for the
     * name and 0 otherwise.
     */
    fun checkUserName(userName: String, code: String) {
        showLoading("")
        mInvite = code
        viewModelScope.launch {
            mCheckUserNameLiveData.value = if (mUserInfoRepository.checkUserName(userName)) 1 else 0
        }
    }

}
