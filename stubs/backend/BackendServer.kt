package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the app's backend server, which can't be had here. It keeps in memory accounts,
 * tokens, mailed codes (printed, and kept in [mailbox]), invite codes and third-party bindings
 * (added only by a test's own call), a seed list of labels, topics, uploaded files and posts.
 */
class BackendServer {
    // A refusal: HTTP status 400 with a result code, or the code itself as the status when under 1000.
    private class Refused(val code: Int) : Exception()

    private lateinit var server: HttpServer
    private val users = HashMap<String, JSONObject>()
    private val tokens = HashMap<String, String>()
    private val invites = HashSet<String>()
    private val bindings = HashMap<String, String>()
    private val labels = listOf(1 to "Engine", 1 to "Brakes", 1 to "Battery", 2 to "Repair tip", 2 to "Question")
    private val topics = ArrayList<JSONObject>()
    val mailbox = HashMap<String, String>()
    val files = ArrayList<ByteArray>()
    val posts = ArrayList<JSONObject>()

    // Starts on the port (0: a free one) and returns it.
    fun start(port: Int = 0): Int {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { answer(it) }
        server.start()
        return server.address.port
    }

    fun stop() = server.stop(0)

    fun addInvite(code: String) = invites.add(code)

    fun bind(platform: String, uid: String, email: String) = bindings.put("$platform/$uid", email)

    private fun answer(ex: HttpExchange) {
        val (status, body) = try {
            200 to route(ex)
        } catch (e: Refused) {
            (if (e.code < 1000) e.code else 400) to JSONObject().put("code", e.code)
        }
        val bytes = body.toString().toByteArray()
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun need(ok: Boolean, code: Int) {
        if (!ok) throw Refused(code)
    }

    private fun route(ex: HttpExchange): JSONObject {
        val raw = ex.requestBody.readBytes()
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val q = if (path == "/files" || raw.isEmpty()) JSONObject() else JSONObject(String(raw))
        val email = q.optString("email")
        val user = tokens[ex.requestHeaders.getFirst("Authorization")]
        if (path == "/topics" && ex.requestMethod == "POST" || path == "/posts" || path == "/user") need(user != null, 401)
        return when ("${ex.requestMethod} $path") {
            "POST /codes" -> {
                need(Regex("[^@\\s]+@[^@\\s]+\\.\\w+").matches(email), 1024)
                mailbox[email] = "%06d".format(Random.nextInt(1_000_000))
                println("Mail to $email: verification code ${mailbox[email]}")
                JSONObject()
            }
            "POST /register" -> {
                need(email !in users, 30001)
                need(mailbox[email] == q.optString("code"), 30006)
                need(q.optString("invite").let { it.isEmpty() || it in invites }, 30009)
                mailbox.remove(email)
                users[email] = JSONObject()
                login(email)
            }
            "POST /invites/check" -> JSONObject().also { need(q.optString("code") in invites, 30009) }
            "POST /login" -> {
                need(users[email]?.optString("password", null).let { it != null && it == q.optString("password") }, 401)
                login(email)
            }
            "POST /third-login" -> {
                val bound = bindings["${q.optString("platform")}/${q.optString("uid")}"] ?: throw Refused(404)
                login(bound).put("email", bound)
            }
            "PUT /password" -> {
                need(email in users, 404)
                need(mailbox.remove(email) == q.optString("code"), 30006)
                JSONObject().also { users[email]!!.put("password", q.getString("password")) }
            }
            "POST /users/check" -> JSONObject().put("exists", users.values.any { it.optString("name") == q.optString("name") })
            "PUT /user" -> JSONObject().also { users[user]!!.put("name", q.getString("name")).put("sex", q.getInt("sex")) }
            "GET /labels" -> data(labels.withIndex().filter { "${it.value.first}" == query["type"] }
                .map { JSONObject().put("id", it.index + 1).put("name", it.value.second) })
            "GET /topics" -> data(topics.filter { it.getString("name").contains(query["name"].orEmpty()) }
                .drop((query.getValue("page").toInt() - 1) * 10).take(10))
            "POST /topics" -> JSONObject().put("id", topics.size + 1).put("name", q.getString("name")).also { topics += it }
            "POST /files" -> JSONObject().put("id", files.size + 1).also { files += raw }
            "POST /posts" -> JSONObject().put("id", posts.size + 1).also { posts += q.put("user", user) }
            else -> throw Refused(404)
        }
    }

    private fun data(list: List<JSONObject>) = JSONObject().put("data", JSONArray(list))

    private fun login(email: String) = JSONObject().put("token", UUID.randomUUID().toString().also { tokens[it] = email })

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            println("Backend stand-in on port " + BackendServer().start(args.firstOrNull()?.toInt() ?: 8080))
        }
    }
}
