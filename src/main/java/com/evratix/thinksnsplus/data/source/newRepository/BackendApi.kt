/*
 * Sends every backend request on the IO dispatcher and turns refusals into ApiException, so
 * callers may suspend from the main thread.
 */
package com.evratix.thinksnsplus.data.source.newRepository

import com.evratix.common.config.ApplicationConfig
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// The backend refused a request, with this result code.
class ApiException(val code: Int) : Exception("refused with $code")

// A JSON body or a file's bytes go out with the kept token.
object BackendApi {
    suspend fun call(method: String, path: String, body: Any? = null): JSONObject = withContext(Dispatchers.IO) {
        val c = URL(ApplicationConfig.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        AuthRepository().getToken()?.let { c.setRequestProperty("Authorization", it) }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(if (body is File) body.readBytes() else body.toString().toByteArray()) }
        }
        // Any status below 400 counts as success. Either kind of body is read as a JSON object, so
        // text that is not JSON throws JSONException instead.
        val ok = c.responseCode < 400
        val answer = JSONObject((if (ok) c.inputStream else c.errorStream).bufferedReader().use { it.readText() })
        // The body's code field wins over the HTTP status; for example, a 404 with body {} gives
        // ApiException(404).
        if (!ok) throw ApiException(answer.optInt("code", c.responseCode))
        answer
    }
}
