/*
 * Tests of the account flows against server, a test backend whose mailbox, third-party bindings
 * and invites the tests read or set. They cover verify codes and their countdown, password reset,
 * login with its field checks and remembered accounts, third-party login, registration, invites
 * and user names. Each case drives a view model and checks what its LiveData or a toast receives.
 * JUnit makes a new instance for each test, so vm starts fresh every time.
 */
package com.us.thinkcar

import app.client.core.data.source.repository.VerifyCodeRepository
import com.evratix.thinksnsplus.data.beans.request.MobThirdBean
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.modules.login.LoginViewModel
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordThreeViewModel
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AccountTest : BackendTest() {
    private val vm = RegisterViewModel()

    // Registers the email, then sets its password on the reset screen.
    private fun account(email: String, password: String) = ForgetPasswordThreeViewModel().apply {
        signUp(email)
        runBlocking { VerifyCodeRepository().getVerifyCodeByEmail(email) }
        assertEquals(true, finishedLiveData.next { findPasswordByEmail(email, server.mailbox[email]!!, password) })
    }

    @Test
    fun resetPasswordThenLogsIn() {
        val reset = account("reset@example.com", "newpass1")
        assertEquals(true, reset.loginLiveData.next { reset.login() })
        // The mailed code is used up.
        assertEquals(false, reset.finishedLiveData.next { reset.findPasswordByEmail("reset@example.com", "123456", "other1") })
    }

    @Test
    fun loginChecksFieldsAndPasswordAndKeepsHistory() {
        account("ann@example.com", "secret1")
        val login = LoginViewModel()
        // An empty email and an empty password each bring their own tip, and loginingLiveData must
        // stay unset after both.
        assertEquals(context.getString(R.string.email_address_is_empty), login.errorTipsLiveData.next { login.login("", "secret1", "") })
        assertEquals(context.getString(R.string.email_psw_is_empty), login.errorTipsLiveData.next { login.login("ann@example.com", "", "") })
        assertNull(login.loginingLiveData.value)
        // A wrong password must yield 0 with the login_fail tip and the right one 1, matching what
        // loginCoroutine posts.
        assertEquals(0, login.loginStateLiveData.next { login.login("ann@example.com", "wrong", "") })
        assertEquals(context.getString(R.string.login_fail), login.errorTipsLiveData.value)
        assertEquals(1, login.loginStateLiveData.next { login.login("ann@example.com", "secret1", "") })
        // A new LoginViewModel must list exactly this one account, so the list has to come from
        // storage rather than from the first view model.
        assertEquals("ann@example.com", LoginViewModel().accountList.single().accountName)
    }

    @Test
    fun thirdLoginRegistersUnboundAndLogsInBound() {
        account("bo@example.com", "secret1")
        val login = LoginViewModel()
        val bean = MobThirdBean("wechat", "u1")
        // While unbound, the platform account is handed back for registration; after server.bind,
        // the same bean logs in with state 1.
        assertEquals(bean, login.thirdRegisterLiveData.next { login.thirdLogin(bean) })
        server.bind("wechat", "u1", "bo@example.com")
        assertEquals(1, login.loginStateLiveData.next { login.thirdLogin(bean) })
    }

    @Test
    fun codeCountdownTicksThenEnables() {
        val login = LoginViewModel()
        // Worked numbers: 1.5 s after start the text reads 299s, and after 300 s more it shows the
        // get text with the code button enabled.
        login.timer.start()
        idle(1500)
        assertEquals("299s", login.timeStrLiveData.value)
        idle(300_000)
        assertEquals(context.getString(R.string.get), login.timeStrLiveData.value)
        assertEquals(true, login.codeEnabledLiveData.value)
    }

    private fun mailCode(email: String): String {
        assertEquals(1, vm.mCodeStatusLiveData.next { vm.getVerifyCodeByEmail(email) })
        return server.mailbox[email]!!
    }

    @Test
    fun verifyCodeIsMailedAndCountsDownUntilStopped() {
        // A malformed address must bring checkEmail's tip and leave mVertifyCodeEnableLiveData
        // unset.
        assertEquals(context.getString(R.string.email_format_error), vm.errorTipsLiveData.next { vm.getVerifyCodeByEmail("no-at") })
        assertNull(vm.mVertifyCodeEnableLiveData.value)
        mailCode("cy@example.com")
        // After mailing, the countdown text starts at 60s and 61 s later the enable state must be
        // 1. Restarting the timer and posting page action 3 makes the next expiry give 2 instead.
        assertEquals("60s", vm.mVertifyCodeTextLiveData.value)
        idle(61_000)
        assertEquals(1, vm.mVertifyCodeEnableLiveData.value)
        vm.startCountDownTimer()
        assertEquals(3, vm.mPageLiveData.next { vm.postPageAction(3) })
        idle(61_000)
        assertEquals(2, vm.mVertifyCodeEnableLiveData.value)
    }

    @Test
    fun refusedCodeRequestEnablesAgain() {
        server.stop()
        vm.getVerifyCodeByEmail("cy@example.com")
        // This is checked with no idling, so the call itself must set the 0; the 1 comes only once
        // the looper runs.
        assertEquals(0, vm.mVertifyCodeEnableLiveData.value)
        idleUntil { vm.mVertifyCodeEnableLiveData.value == 1 }
    }

    @Test
    fun registerSignsInOrToastsTheReason() {
        val code = mailCode("dee@example.com")
        // The x prefix guarantees a wrong code, which must end in a toast with the
        // register_fail_prompt_30006 text. The real code then gives result 0 and leaves a saved
        // token.
        vm.register("", "dee@example.com", "x$code")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals(context.getString(R.string.register_fail_prompt_30006), ShadowToast.getTextOfLatestToast())
        assertEquals(0, vm.mRegisterResultLiveData.next { vm.register("", "dee@example.com", code) })
        assertNotNull(AuthRepository().getToken())
    }

    @Test
    fun invitesNamesAndUserInfo() {
        // The invite check must give 30009 before server.addInvite and 0 after it. With the chosen
        // name, changing info fails and the name is free until registration with the invite; after
        // that, the change succeeds, the name check with the invite posts 1 and mInvite keeps the
        // invite.
        assertEquals(30009, vm.mInviteCode.next { vm.checkInvite("FRIEND") })
        server.addInvite("FRIEND")
        assertEquals(0, vm.mInviteCode.next { vm.checkInvite("FRIEND") })
        vm.mUserName = "eve"
        assertEquals(false, vm.mUserChangeExistsLiveData.next { vm.changeInfo() })
        assertEquals(false, vm.mUserExistsLiveData.next { vm.checkUserName("eve") })
        assertEquals(0, vm.mRegisterResultLiveData.next { vm.register("FRIEND", "eve@example.com", mailCode("eve@example.com")) })
        assertEquals(true, vm.mUserChangeExistsLiveData.next { vm.changeInfo() })
        assertEquals(1, vm.mCheckUserNameLiveData.next { vm.checkUserName("eve", "FRIEND") })
        assertEquals("FRIEND", vm.mInvite)
    }
}
