// The stub backend: a small HTTP server on this machine that plays the app's REST server for the
// tests and the start command. It follows the conventions app.remote.api.RestApi's comment sets
// out. Its data comes from the JSON files in stubs/backend/data (merged by their top-level keys;
// "{server}" in them stands for this server's own address); what the app changes (tokens,
// accounts, carts, orders...) is kept in memory until reset().
package om.awasr.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class StubBackend private constructor() {

    /** The merged data files; routes read and change it. reset() loads it again. */
    lateinit var data: JsonObject
        private set

    /** Access tokens issued and not ended, with the uid each belongs to ("anonymous" for guests). */
    val accessTokens = mutableMapOf<String, String>()
    val refreshTokens = mutableMapOf<String, String>()

    /** Every request served, as "METHOD path", newest last; tests read it. */
    val calls = mutableListOf<String>()

    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        reset()
        ROUTES.forEach { it.install(this) }
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
    }

    /** Loads the data files again and forgets every token and call. */
    @Synchronized
    fun reset() {
        val merged = JsonObject()
        File(DATA_DIR).listFiles { f -> f.name.endsWith(".json") }!!.sorted().forEach { file ->
            JsonParser.parseString(file.readText().replace("{server}", url.trimEnd('/'))).asJsonObject.entrySet()
                .forEach { (key, value) -> merged.add(key, value) }
        }
        data = merged
        accessTokens.clear()
        refreshTokens.clear()
        calls.clear()
    }

    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes.add(Route(method, path.trim('/').split('/'), handler))
    }

    /** Issues an access and a refresh token for uid, in the OAuth token shape. */
    fun issueToken(uid: String): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = uid
        refreshTokens[refresh] = uid
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("token_type", "bearer")
            addProperty("expires_in", 3600)
            addProperty("scope", "basic")
        }
    }

    /** Ends every token of uid, as the server does when a session is refused or logged out. */
    fun endTokens(uid: String) {
        accessTokens.values.removeAll { it == uid }
        refreshTokens.values.removeAll { it == uid }
    }

    /** The customer record of uid in the data, or null. */
    fun customer(uid: String?): JsonObject? = uid?.let { records("customers", it).firstOrNull() }

    /** The records of the data's list [key] that belong to uid (their "uid"). */
    fun records(key: String, uid: String): List<JsonObject> =
        data.getAsJsonArray(key).map { it.asJsonObject }.filter { it["uid"].asString.equals(uid, ignoreCase = true) }

    /** The list of uid in the data's map [key] (tickets, cards, orders...), made empty on first use. */
    fun listFor(key: String, uid: String): JsonArray {
        val all = data.getAsJsonObject(key)
        return all.getAsJsonArray(uid) ?: JsonArray().also { all.add(uid, it) }
    }

    @Synchronized
    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val method = exchange.requestMethod
            val segments = exchange.requestURI.rawPath.trim('/').split('/')
            calls.add("$method ${exchange.requestURI.rawPath}")
            val query = parseQuery(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val match = routes.firstNotNullOfOrNull { route -> route.match(method, segments)?.let { route to it } }
            if (match == null) {
                Reply.error(404, "No such resource: $method ${exchange.requestURI.rawPath}")
            } else {
                match.first.handler(Call(this, method, match.second, query, body))
            }
        } catch (failure: ReplyException) {
            failure.reply
        }
        val bytes = reply.bytes
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.contains('=') }?.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        } ?: emptyMap()

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply) {
        fun match(method: String, path: List<String>): Map<String, String>? {
            if (method != this.method || path.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            segments.zip(path).forEach { (pattern, value) ->
                val decoded = URLDecoder.decode(value, "UTF-8")
                when {
                    pattern.startsWith("{") -> params[pattern.trim('{', '}')] = decoded
                    pattern != decoded -> return null
                }
            }
            return params
        }
    }

    companion object {
        const val DATA_DIR = "stubs/backend/data"

        /** The route groups, each in its own file. */
        private val ROUTES: List<Routes> = listOf(
            AuthRoutes, BillingRoutes, CardRoutes, ConfigRoutes, DashboardRoutes, ForgotPasswordRoutes,
            LocationRoutes, OrderRoutes, OrdersRoutes, PlanRoutes, ProfileRoutes, RegisterRoutes, SupportRoutes,
        )

        /** One server for the whole JVM, started on a free port on first use. */
        val shared: StubBackend by lazy { StubBackend() }
    }
}

/** A group of routes the backend installs at its start. */
interface Routes {
    fun install(backend: StubBackend)
}

/** One request: its path parameters, query, JSON body, and the caller its access token names. */
class Call(
    val backend: StubBackend,
    val method: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val body: String
) {
    fun param(name: String): String = params.getValue(name)

    fun json(): JsonObject = JsonParser.parseString(body.ifBlank { "{}" }).asJsonObject

    /** The uid the access token belongs to; an unknown or ended token is refused as the server does. */
    fun caller(): String =
        backend.accessTokens[query["access_token"]]
            ?: throw ReplyException(Reply.errors(401, "The access token is not valid.", "InvalidTokenError"))

    /** The caller, who must be the one the path names ({username}/{uid}; "anonymous" for a guest). */
    fun owner(): String {
        val uid = caller()
        val named = params["username"] ?: params["uid"] ?: uid
        if (!named.equals(uid, ignoreCase = true)) {
            throw ReplyException(Reply.errors(403, "This token does not belong to $named.", "FAIL"))
        }
        return uid
    }

    /** The logged-in customer whose resources the path names; guests and others are refused. */
    fun customer(): JsonObject =
        backend.customer(owner()) ?: throw ReplyException(Reply.errors(401, "Log in to continue.", "InvalidTokenError"))

    /** The app's language (query lang): "ar" or "en". */
    val language: String get() = if (query["lang"] == "ar") "ar" else "en"

    /** A {"en", "ar"} text in the caller's language; a plain string as it is. */
    fun text(element: JsonElement?): String? = when {
        element == null || element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject[language].asString
        else -> element.asString
    }

    /** Copies of the items with their "name" in the caller's language. */
    fun localized(items: JsonArray): JsonArray = JsonArray().apply {
        items.forEach { item -> add(item.asJsonObject.deepCopy().apply { addProperty("name", text(item.asJsonObject["name"])) }) }
    }
}

/** The member's string; null when it is missing or JSON null. */
fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

class Reply(
    val code: Int,
    val body: String,
    val contentType: String = "application/json",
    val bytes: ByteArray = body.toByteArray(Charsets.UTF_8),
    /** Where a redirect sends the browser. */
    val location: String? = null
) {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()

        /** The wrapped reply most calls give: {"data": ..., "status": {"code": 200, ...}}; a success screen shows its title and message. */
        fun ok(data: Any?, message: String? = null, title: String? = null): Reply = wrapped(data, 200, title, message, "SUCCESS")

        /** A refusal the app shows in its status dialog: HTTP 200 with a failing status. */
        fun fail(title: String?, message: String, code: Int = 400): Reply = wrapped(null, code, title, message, "FAIL")

        fun bare(data: Any): Reply = Reply(200, gson.toJson(data))

        /** An HTTP error with the list-shaped body {"errors": [{"Message", "Type"}]}. */
        fun errors(code: Int, message: String, type: String): Reply {
            val entry = JsonObject().apply { addProperty("Message", message); addProperty("Type", type) }
            return Reply(code, gson.toJson(JsonObject().apply { add("errors", JsonArray().apply { add(entry) }) }))
        }

        fun error(code: Int, message: String): Reply = errors(code, message, "SERVER_ERROR")

        fun html(body: String): Reply = Reply(200, body, "text/html; charset=utf-8")

        /** A web page's redirect (302) to [location], as a payment page sends the browser back. */
        fun redirect(location: String): Reply = Reply(302, "", "text/html; charset=utf-8", location = location)

        /** A file's bytes (an image, a PDF...) as they are. */
        fun file(bytes: ByteArray, contentType: String): Reply = Reply(200, "", contentType, bytes)

        private fun wrapped(data: Any?, code: Int, title: String?, message: String?, type: String): Reply {
            val status = JsonObject().apply {
                addProperty("code", code)
                addProperty("title", title)
                addProperty("message", message)
                addProperty("type", type)
            }
            val json = JsonObject()
            json.add("data", if (data is JsonElement) data else gson.toJsonTree(data))
            json.add("status", status)
            return Reply(200, gson.toJson(json))
        }
    }
}

class ReplyException(val reply: Reply) : RuntimeException()
