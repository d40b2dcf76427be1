package com.evratix.thinksnsplus.modules.login

import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.beans.AccountBean
import com.evratix.thinksnsplus.data.beans.request.MobThirdBean
import com.zycx.video.R

// loginStateLiveData gets 1 once logged in, 0 when the backend refuses the password.
suspend fun loginCoroutine(vm: LoginViewModel, email: String, password: String) {
    if (vm.loginRepository.login(email, password)) {
        loggedIn(vm, email)
    } else {
        vm.loginStateLiveData.value = 0
        vm.showErrorTips(ApplicationConfig.context.getString(R.string.login_fail))
    }
}

// Logs in when the platform account is bound to a user, else hands it on for registration.
suspend fun thirdLoginNew(vm: LoginViewModel, mobThirdBean: MobThirdBean) {
    val email = vm.authRepository.thirdLogin(mobThirdBean)
    if (email == null) vm.thirdRegisterLiveData.value = mobThirdBean else loggedIn(vm, email)
}

private fun loggedIn(vm: LoginViewModel, email: String) {
    vm.accountBean = AccountBean(email)
    vm.accountBeanDao.save(vm.accountBean)
    vm.loginStateLiveData.value = 1
}
