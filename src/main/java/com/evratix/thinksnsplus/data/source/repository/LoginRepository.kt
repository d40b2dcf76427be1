package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.source.newRepository.ApiException
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.BackendApi
import org.json.JSONObject

class LoginRepository {
    // Logs in and keeps the backend's token; false when it refuses the password.
    suspend fun login(email: String?, password: String?): Boolean = try {
        val answer = BackendApi.call("POST", "login", JSONObject().put("email", email).put("password", password))
        AuthRepository().saveToken(answer.getString("token"))
        true
    } catch (e: ApiException) {
        false
    }
}
