package com.evratix.thinksnsplus.data.source.newRepository

import org.json.JSONObject

class PasswordRepository {
    // Sets the new password when the code is the one mailed to that email.
    suspend fun findPasswordByEmail(email: String, code: String, newPassword: String): Boolean = try {
        BackendApi.call("PUT", "password", JSONObject().put("email", email).put("code", code).put("password", newPassword))
        true
    } catch (e: ApiException) {
        false
    }
}
