// Stand-in for the app's own REST API: a small working server, in memory, on 127.0.0.1.
// Each area's routes live in a file of their own beside this one and are registered in init.
package com.renlenor.mybuilder.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StubServer {
    class Request(val method: String, val path: String, val query: Map<String, String>, val form: Map<String, String>,
                  val body: ByteArray, val headers: Map<String, String>, val match: MatchResult, val user: JsonObject?) {
        val json: JsonObject? get() = runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrNull()
    }

    class Response(val status: Int, val body: String, val contentType: String = "application/json", val bytes: ByteArray = body.toByteArray())

    private class Route(val method: String, val path: Regex, val open: Boolean, val handle: (Request) -> Response)

    val gson = Gson()
    private val routes = mutableListOf<Route>()
    /** username to the user's JSON, which holds its "password". */
    val users = ConcurrentHashMap<String, JsonObject>()
    private val sessions = ConcurrentHashMap<String, String>()
    private lateinit var server: HttpServer

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("POST", "login", open = true) { login(it) }
        // people
        PeopleRoutes.register(this)
        // samples
        SamplesRoutes.register(this)
        // pulse
        PulseRoutes(this)
        // business
        BusinessRoutes(this).register()
        routes.add(0, Route("POST", Regex("login"), true) { r -> login(BusinessRoutes.of(this).tokenLogin(r, users)?.let { Request(r.method, r.path, r.query, it, r.body, r.headers, r.match, r.user) } ?: r) })
        // media
        MediaRoutes.register(this)
        // players
        playersRoutes()
        // feed
        FeedRoutes.register(this)
        // settings
        SettingsRoutes(this)
        // background
        backgroundRoutes()
    }

    /** Adds a route; unless open, it answers 401 without a session token. */
    fun route(method: String, path: String, open: Boolean = false, handle: (Request) -> Response) {
        routes.add(Route(method, Regex(path), open, handle))
    }

    fun json(value: Any?, status: Int = 200) = Response(status, if (value is String) value else gson.toJson(value))

    fun error(status: Int, message: String) = json(JsonObject().apply { addProperty("error", message) }, status)

    /** The translations of data/translations.json, by language id. */
    private val translations = JsonParser.parseString(File("stubs/server/data/translations.json").readText()).asJsonObject

    fun addUser(username: String, password: String, siteId: String = "0"): JsonObject {
        val id = (users.size + 1).toString()
        val user = JsonObject().apply {
            addProperty("id", id)
            addProperty("username", username)
            addProperty("password", password)
            addProperty("site_id", siteId)
            addProperty("distributor_id", "D$id")
            addProperty("display_name", username)
            addProperty("display_email", "$username@example.com")
            addProperty("account_type", "free")
            // The company's settings and the user's accounts at its services (Pulse, Stripe, the
            // video service, whose token is a session of the user's here), which the user's answers carry.
            addProperty("pulse_api_key", PulseRoutes.KEY)
            addProperty("stripe_public_key", "pk_test_stub")
            addProperty("ias_client_type", 0)
            addProperty("user_subscribed", false)
            addProperty("verb_video_auth", UUID.randomUUID().toString().also { sessions[it] = username })
            add("nfusz_data", JsonObject().apply { addProperty("client_id", "1"); addProperty("user_id", id) })
            addProperty("safe_market_countries", "US")
        }
        users[username] = user
        return user
    }

    /** Loads the users of a JSON data file: an array of objects with username and password. */
    fun loadUsers(file: File) {
        JsonParser.parseString(file.readText()).asJsonArray.forEach {
            val o = it.asJsonObject
            addUser(o["username"].asString, o["password"].asString).apply {
                o.entrySet().forEach { (k, v) -> add(k, v) }
            }
        }
    }

    private fun login(req: Request): Response {
        val user = users[req.form["username"] ?: ""]
        if (user == null || user["password"].asString != req.form["password"]) {
            return error(401, "Wrong username or password.")
        }
        val jwt = UUID.randomUUID().toString()
        sessions[jwt] = user["username"].asString
        return json(JsonObject().apply {
            addProperty("jwt", jwt)
            addProperty("refresh_token", UUID.randomUUID().toString())
            add("user", publicUser(user))
            add("translations", translations[req.form["language_id"]])
        })
    }

    /** The user as the answers to login and GET user describe it: no password, the Pulse API's address on this server. */
    fun publicUser(user: JsonObject): JsonObject = user.deepCopy().apply {
        remove("password")
        addProperty("pulse_api_url", url + "pulse/")
    }

    /** Starts answering, on a free port or on the given one (to come back after stop). */
    fun start(port: Int = 0): StubServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> exchange.use { serve(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun parseForm(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }.associate {
        val (k, v) = it.split("=", limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = exchange.requestBody.readBytes()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) parseForm(String(body)) else emptyMap()
        val query = exchange.requestURI.rawQuery?.let { parseForm(it) } ?: emptyMap()
        val user = headers["authorization"]?.removePrefix("Bearer ")?.let { sessions[it] }?.let { users[it] }
        val response = routes.firstNotNullOfOrNull { route ->
            if (route.method != exchange.requestMethod) return@firstNotNullOfOrNull null
            val match = route.path.matchEntire(path) ?: return@firstNotNullOfOrNull null
            if (!route.open && user == null) error(401, "Not logged in.")
            else route.handle(Request(exchange.requestMethod, path, query, form, body, headers, match, user))
        } ?: error(404, "No such endpoint: ${exchange.requestMethod} $path")
        val bytes = response.bytes
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** Gives a user a new username, keeping their sessions. */
    fun renameUser(old: String, new: String) {
        val user = users.remove(old) ?: return
        user.addProperty("username", new)
        users[new] = user
        sessions.replaceAll { _, name -> if (name == old) new else name }
    }
}
