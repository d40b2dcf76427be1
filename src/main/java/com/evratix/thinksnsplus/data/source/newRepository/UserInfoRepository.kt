/*
 * Wraps the user endpoints. checkUserName reads the exists flag and lets a refusal throw, while
 * changeUserInfo turns a refusal into false.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import org.json.JSONObject

class UserInfoRepository {
    // True when the name is taken.
    suspend fun checkUserName(name: String): Boolean =
        BackendApi.call("POST", "users/check", JSONObject().put("name", name)).getBoolean("exists")

    suspend fun changeUserInfo(name: String, sex: Int): Boolean = try {
        BackendApi.call("PUT", "user", JSONObject().put("name", name).put("sex", sex))
        true
    } catch (e: ApiException) {
        false
    }
}
