package app.client.core.data.source.repository

import com.evratix.thinksnsplus.data.source.newRepository.BackendApi
import org.json.JSONObject

class VerifyCodeRepository {
    // Has the backend mail a code to the address; throws when it refuses.
    suspend fun getVerifyCodeByEmail(email: String) {
        BackendApi.call("POST", "codes", JSONObject().put("email", email))
    }
}
