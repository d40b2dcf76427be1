/*
 * Keeps the login token in the private auth shared preferences and wraps the account calls to
 * BackendApi. The preferences are looked up on every access, so each read sees the latest saved
 * token; BackendApi reads the token the same way for its Authorization header. Third-party login
 * and registration save the returned token before they return. Refusals become return values
 * rather than exceptions, but only ApiException is caught, so connection or parsing failures still
 * throw.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import android.content.Context
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.beans.request.MobThirdBean
import org.json.JSONObject

class AuthRepository {
    private val prefs get() = ApplicationConfig.context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    fun getToken(): String? = prefs.getString("token", null)

    fun saveToken(token: String) {
        prefs.edit().putString("token", token).apply()
    }

    fun clearAuthBean() {
        prefs.edit().remove("token").apply()
    }

    fun logout() {
        clearAuthBean()
    }

    // The email of the user that the platform account is bound to, now signed in; null when none.
    suspend fun thirdLogin(bean: MobThirdBean): String? = try {
        val answer = BackendApi.call("POST", "third-login", JSONObject().put("platform", bean.platform).put("uid", bean.userId))
        saveToken(answer.getString("token"))
        answer.getString("email")
    } catch (e: ApiException) {
        null
    }

    // 0 when done, else the backend's result code.
    suspend fun register(email: String, code: String, invite: String): Int = try {
        val body = JSONObject().put("email", email).put("code", code).put("invite", invite)
        saveToken(BackendApi.call("POST", "register", body).getString("token"))
        0
    } catch (e: ApiException) {
        e.code
    }

    suspend fun checkInvite(code: String): Int = try {
        BackendApi.call("POST", "invites/check", JSONObject().put("code", code))
        0
    } catch (e: ApiException) {
        e.code
    }
}
