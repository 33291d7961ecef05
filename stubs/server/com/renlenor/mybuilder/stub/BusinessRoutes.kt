// Stand-in for the business part of the app's REST API: the dashboard tiles, computed from the
// ranks, volumes and enrollments of data/business.json and each user's tile choices; the autologin
// links of the services; the external access token among the user's custom fields (user/custom-fields,
// PeopleRoutes). Also the company's sign-in service (OAuth): its page asks for the company username and password
// of one of the server's users and hands back that user's token.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BusinessRoutes(private val server: StubServer, file: File = File("stubs/server/data/business.json")) {
    private val data = JsonParser.parseString(file.readText()).asJsonObject
    private val ranks = data["ranks"].asJsonArray.map { it.asJsonObject }
    /** username to tile id to the user's choice: [enabled, order]. */
    private val choices = ConcurrentHashMap<String, MutableMap<String, Pair<Boolean, Int>>>()
    /** The access tokens the sign-in service handed out, to the user each was for. */
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, String>()
    /** When set, tiles marked external answer 460 until the user's external access token is one handed out. */
    @Volatile var externalLoginRequired = false

    fun register() {
        instances[server] = this
        server.route("GET", "business/tiles") { req -> tiles(req) }
        server.route("POST", "business/tiles") { req -> saveChoices(req) }
        server.route("GET", "business/tiles/([^/]+)/rank-report/([^/]+)") { req -> rankReportAnswer(req) }
        server.route("GET", "business/tiles/([^/]+)") { req -> tileDetail(req) }
        server.route("POST", "business/autologin-link") { req -> autologinLink(req) }
        server.route("GET", "oauth/authorize", open = true) { req -> authorize(req) }
        server.route("POST", "oauth/authorize", open = true) { req -> authorize(req) }
        server.route("POST", "oauth/token", open = true) { req -> token(req) }
    }

    private fun username(req: StubServer.Request) = req.user!!["username"].asString

    private fun account(req: StubServer.Request): JsonObject =
        data["accounts"].asJsonObject[username(req)]?.asJsonObject ?: JsonObject()

    private fun catalog(): List<JsonObject> = data["tiles"].asJsonArray.map { it.asJsonObject }

    /** The user's tiles with their choice applied, in order. */
    private fun userTiles(req: StubServer.Request): List<JsonObject> {
        val choice = choices[username(req)].orEmpty()
        return catalog().map { tile ->
            val c = choice[tile["id"].asString]
            JsonObject().apply {
                for (key in listOf("id", "slug", "title")) add(key, tile[key])
                addProperty("enabled", c?.first ?: tile["enabled"].asBoolean)
                addProperty("sort_order", c?.second ?: tile["sort_order"].asInt)
            }
        }.sortedBy { it["sort_order"].asInt }
    }

    private fun tiles(req: StubServer.Request): StubServer.Response {
        val all = req.query["all"] == "true"
        val list = userTiles(req).filter { all || it["enabled"].asBoolean }
        return server.json(JsonObject().apply { add("tileContainers", JsonArray().apply { list.forEach { add(it) } }) })
    }

    private fun saveChoices(req: StubServer.Request): StubServer.Response {
        val sent = JsonParser.parseString(String(req.body)).asJsonArray
        val known = catalog().map { it["id"].asString }.toSet()
        val choice = choices.getOrPut(username(req)) { ConcurrentHashMap() }
        sent.forEach {
            val o = it.asJsonObject
            val id = o["id"]?.asString ?: return server.error(400, "A tile without id.")
            if (id !in known) return server.error(404, "No such tile: $id")
            choice[id] = Pair(o["enabled"]?.asBoolean ?: true, o["sort_order"]?.asInt ?: 0)
        }
        return tiles(req)
    }

    /** Sets whether the user's dashboard shows a tile, as the tile preferences do. */
    fun choose(username: String, tileId: String, enabled: Boolean) {
        val tile = catalog().first { it["id"].asString == tileId }
        val choice = choices.getOrPut(username) { ConcurrentHashMap() }
        choice[tileId] = Pair(enabled, choice[tileId]?.second ?: tile["sort_order"].asInt)
    }

    private fun pv(req: StubServer.Request) = account(req)["pv"]?.asInt ?: 0
    private fun gv(req: StubServer.Request) = account(req)["gv"]?.asInt ?: 0
    private fun enrollments(req: StubServer.Request): JsonArray = account(req)["enrollments"]?.asJsonArray ?: JsonArray()
    private fun orders(req: StubServer.Request): JsonArray = account(req)["orders"]?.asJsonArray ?: JsonArray()

    /** The highest rank whose needs the user meets, or null. */
    /** What a rank needs and what the user has, for each requirement: name, rank key, user's amount. */
    private fun requirements(req: StubServer.Request) = listOf(
        Triple("PV", "pv", pv(req)), Triple("GV", "gv", gv(req)), Triple("Enrollments", "enrollments", enrollments(req).size()),
        Triple("Legs", "legs", account(req)["legs"]?.asInt ?: 0),
        Triple("Active months", "active_months", account(req)["active_months"]?.asInt ?: 0),
        Triple("Customers", "customers", account(req)["customers"]?.asInt ?: 0))

    private fun currentRank(req: StubServer.Request) = ranks.lastOrNull { rank ->
        requirements(req).all { (_, key, have) -> have >= rank[key].asInt }
    }

    /** The rank asked for, else the one after the current rank, else the last. */
    private fun targetRank(req: StubServer.Request): JsonObject {
        req.query["rank_id"]?.let { id -> ranks.firstOrNull { it["id"].asString == id }?.let { return it } }
        val current = currentRank(req)
        val index = if (current == null) 0 else ranks.indexOf(current) + 1
        return ranks[index.coerceAtMost(ranks.size - 1)]
    }

    private fun percent(have: Int, need: Int) = if (need <= 0) 100 else (have * 100 / need).coerceAtMost(100)

    private fun rankProgress(req: StubServer.Request, rank: JsonObject) =
        requirements(req).minOf { (_, key, have) -> percent(have, rank[key].asInt) }

    private fun rankItems() = JsonArray().apply {
        ranks.forEach { r -> add(JsonObject().apply { add("id", r["id"]); add("title", r["title"]) }) }
    }

    private fun rankReport(req: StubServer.Request, tile: JsonObject, rank: JsonObject) = JsonObject().apply {
        add("id", tile["id"])
        add("title", tile["title"])
        add("rankId", rank["id"])
        add("ranks", rankItems())
        addProperty("pv", pv(req).toString())
        addProperty("pvRequired", rank["pv"].asString)
        addProperty("gv", gv(req).toString())
        addProperty("gvRequired", rank["gv"].asString)
    }

    private fun requirementsTable(req: StubServer.Request, rank: JsonObject) = JsonObject().apply {
        add("headers", strings("Requirement", "Needed", "Yours"))
        add("rows", JsonArray().apply {
            requirements(req).forEach { (name, key, have) -> add(row(strings(name, rank[key].asString, have.toString()))) }
        })
    }

    private fun strings(vararg values: String) = JsonArray().apply { values.forEach { add(it) } }
    private fun row(content: JsonArray) = JsonObject().apply { add("content", content) }
    private fun labelValue(label: String, value: String) = JsonObject().apply { addProperty("label", label); addProperty("value", value) }

    /** A row for each of the user's orders: its date and total. */
    private fun orderRows(req: StubServer.Request) = JsonArray().apply {
        orders(req).forEach { o -> add(labelValue(o.asJsonObject["date"].asString, o.asJsonObject["total"].asString)) }
    }

    private fun needsExternalLogin(req: StubServer.Request, tile: JsonObject): Boolean {
        if (!externalLoginRequired || tile["external"]?.asBoolean != true) return false
        val token = req.user!!.getAsJsonObject("custom_fields")?.get("external_access_token")?.asString
        return token == null || accessTokens[token] != username(req)
    }

    private fun tileDetail(req: StubServer.Request): StubServer.Response {
        val id = req.match.groupValues[1]
        val tile = catalog().firstOrNull { it["id"].asString == id } ?: return server.error(404, "No such tile: $id")
        if (needsExternalLogin(req, tile)) return server.error(460, "Log in to the business system again.")
        val widget = tile.deepCopy()
        widget.remove("external")
        userTiles(req).first { it["id"].asString == id }.let {
            widget.add("enabled", it["enabled"]); widget.add("sort_order", it["sort_order"])
        }
        val rank = targetRank(req)
        val section: Pair<String, JsonElement>? = when (tile["slug"].asString) {
            "new-enrollments" -> "newEnrollmentsItems" to JsonObject().apply { add("data", enrollments(req)) }
            "rank-report-goal-exigo" -> "rankReportExigo" to rankReport(req, tile, rank)
            "rank-advancement" -> "rankAdvancement" to JsonObject().apply {
                add("rankId", rank["id"]); add("ranks", rankItems())
                addProperty("progress", rankProgress(req, rank).toString())
            }
            "rank-advancement-dynamic" -> "standardRankAdvancement" to JsonObject().apply {
                add("daysRemaining", tile["daysRemaining"])
                add("cta", tile["cta"])
                val current = currentRank(req)
                current?.let { add("currentRankId", it["id"]); add("currentRank", it["title"]) }
                add("ranks", JsonArray().apply {
                    ranks.forEach { r ->
                        add(JsonObject().apply {
                            add("id", r["id"]); add("title", r["title"])
                            if (r == current) addProperty("currentRank", 1)
                            addProperty("progress", rankProgress(req, r).toString())
                            add("tableContent", requirementsTable(req, r))
                        })
                    }
                })
            }
            "rank-status-graph-extended-dynamic" -> "standardRankGraphExtendedDynamic" to rankStatus(req, tile)
            "product-bonus-dynamic" -> "standardProductBonus" to JsonObject().apply {
                for (key in listOf("content", "header1", "header2", "link", "cta")) tile[key]?.let { add(key, it) }
                addProperty("number_of_enrollments", enrollments(req).size().toString())
                addProperty("unlocked", enrollments(req).size() >= 2)
            }
            "order_history" -> "ordersHistory" to orderRows(req)
            "order-history-dynamic" -> "standardOrderHistory" to orderRows(req)
            // The tile's figure (how many), then each person with the date they joined.
            "personally-enrolled-dynamic" -> "personallyEnrolled" to JsonArray().apply {
                add(labelValue(tile["title"].asString, enrollments(req).size().toString()))
                enrollments(req).forEach { e -> add(labelValue(e.asJsonObject["name"].asString, e.asJsonObject["date"].asString)) }
            }
            "profile" -> "additionalServicesItems" to JsonObject().apply {
                add("providers", JsonArray().apply {
                    data["services"].asJsonArray.forEach { s ->
                        add(JsonObject().apply { add("slug", s.asJsonObject["slug"]); add("title", s.asJsonObject["title"]) })
                    }
                })
            }
            else -> null
        }
        section?.let { (key, value) -> widget.add(key, value as? JsonArray ?: JsonArray().apply { add(value) }) }
        for (key in listOf("daysRemaining", "content", "header1", "header2", "link", "cta", "description")) widget.remove(key)
        return server.json(JsonObject().apply { add("tile_container", widget) })
    }

    private fun rankStatus(req: StubServer.Request, tile: JsonObject) = JsonObject().apply {
        currentRank(req)?.let { add("currentRankId", it["id"]) }
        add("description", tile["description"])
        add("ranks", JsonArray().apply {
            ranks.forEach { r ->
                add(JsonObject().apply {
                    add("id", r["id"]); add("title", r["title"])
                    add("status", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("title", r["title"].asString)
                            addProperty("description", "${rankProgress(req, r)}% of the way")
                            add("items", JsonArray().apply {
                                add(JsonObject().apply {
                                    addProperty("description", "PV ${pv(req)} of ${r["pv"].asInt}")
                                    addProperty("enabled", pv(req) >= r["pv"].asInt)
                                })
                            })
                        })
                    })
                    add("enrolled", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("description", "${enrollments(req).size()} of ${r["enrollments"].asInt} enrollments")
                            add("items", JsonArray().apply {
                                enrollments(req).forEachIndexed { i, e ->
                                    add(JsonObject().apply {
                                        add("description", e.asJsonObject["name"])
                                        addProperty("enabled", i < r["enrollments"].asInt)
                                    })
                                }
                            })
                        })
                    })
                    add("graphs", JsonArray().apply {
                        add(JsonObject().apply { addProperty("title", "PV"); addProperty("progress", percent(pv(req), r["pv"].asInt)) })
                        add(JsonObject().apply { addProperty("title", "GV"); addProperty("progress", percent(gv(req), r["gv"].asInt)) })
                    })
                })
            }
        })
        add("ctaSubtiles", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("label", "Volume details")
                add("tileContainer", JsonObject().apply {
                    addProperty("content", "Your volumes against ${targetRank(req)["title"].asString}")
                    add("graphs", JsonArray())
                    add("tableContent", requirementsTable(req, targetRank(req)))
                    add("cta", JsonArray())
                })
            })
        })
    }

    private fun rankReportAnswer(req: StubServer.Request): StubServer.Response {
        val id = req.match.groupValues[1]
        val tile = catalog().firstOrNull { it["id"].asString == id && it["slug"].asString == "rank-report-goal-exigo" }
            ?: return server.error(404, "No such rank report tile: $id")
        if (needsExternalLogin(req, tile)) return server.error(460, "Log in to the business system again.")
        return server.json(rankReport(req, tile, targetRank(req)))
    }

    private fun autologinLink(req: StubServer.Request): StubServer.Response {
        val slug = req.form["slug"].orEmpty()
        val service = data["services"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["slug"].asString == slug }
            ?: return server.json(JsonObject().apply {
                add("error", JsonObject().apply { addProperty("message", "The service $slug is not available.") })
            })
        val link = service["url"].asString + "?user=" + URLEncoder.encode(username(req), "UTF-8") +
                "&token=" + UUID.randomUUID()
        return server.json(JsonObject().apply {
            addProperty("url", link)
            add("open_externally", service["open_externally"])
        })
    }

    /**
     * The sign-in page: a form for the company username and password, posted back to its own address; once they
     * are a user's, a page that goes back to the redirect address with a code of that user for the token endpoint.
     */
    private fun authorize(req: StubServer.Request): StubServer.Response {
        // Only redirect_uri is read from the query: response_type and client_id, which OAuth 2.0
        // requires on this request, are ignored, and any redirect address is accepted without a
        // registered client to match it against.
        val redirect = req.query["redirect_uri"] ?: return server.error(400, "No redirect_uri.")
        val user = server.users[req.form["username"].orEmpty()]?.takeIf { it["password"].asString == req.form["password"] }
            ?: return StubServer.Response(200, "<html><body><form method=\"post\">" + (if (req.method == "POST") "<p>Wrong username or password.</p>" else "") +
                "<input name=\"username\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>", "text/html")
        val code = UUID.randomUUID().toString()
        codes[code] = user["username"].asString
        val location = redirect + "?code=" + code + (req.query["state"]?.let { "&state=" + URLEncoder.encode(it, "UTF-8") } ?: "")
        // Goes back to the redirect address through a 200 page with a meta refresh and a link,
        // where OAuth 2.0 servers usually answer with an HTTP 302 redirect.
        return StubServer.Response(200, "<html><head><meta http-equiv=\"refresh\" content=\"0; url=$location\"></head>" +
                "<body><a id=\"continue\" href=\"$location\">Continue</a></body></html>", "text/html")
    }

    private fun token(req: StubServer.Request): StubServer.Response {
        // The code is the only thing checked: grant_type, client_id and redirect_uri are not read,
        // though OAuth 2.0 requires the token endpoint to check them, and codes never expire,
        // though the standard requires them to expire shortly after they are issued; a
        // refresh_token grant has no code, so it gets invalid_grant like an unknown code.
        val username = codes.remove(req.form["code"].orEmpty()) ?: return server.error(400, "invalid_grant")
        val token = UUID.randomUUID().toString()
        accessTokens[token] = username
        return server.json(JsonObject().apply {
            addProperty("access_token", token)
            addProperty("refresh_token", UUID.randomUUID().toString())
            addProperty("token_type", "Bearer")
            // The token is said to last 3600 seconds, but accessTokens keeps it with no time
            // limit, so tokenLogin and needsExternalLogin accept it at any later time.
            addProperty("expires_in", 3600)
        })
    }

    /**
     * A login by the sign-in service's access token instead of a password: the form of the user's
     * password login, whose business system now takes that token too; null for any other login.
     */
    fun tokenLogin(req: StubServer.Request, users: Map<String, JsonObject>): Map<String, String>? {
        if (req.form["password"] != null) return null
        val token = req.form["access_token"] ?: return null
        val username = accessTokens[token] ?: return null
        val user = users.getValue(username)
        if (!user.has("custom_fields")) user.add("custom_fields", JsonObject())
        user["custom_fields"].asJsonObject.addProperty("external_access_token", token)
        return req.form + mapOf("username" to username, "password" to user["password"].asString)
    }

    companion object {
        private val instances = java.util.Collections.synchronizedMap(java.util.WeakHashMap<StubServer, BusinessRoutes>())

        /** The business routes of a server, for a test to look into or set. */
        fun of(server: StubServer): BusinessRoutes = instances[server]!!
    }
}
