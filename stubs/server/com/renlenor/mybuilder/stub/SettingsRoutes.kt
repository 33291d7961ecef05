// Stand-in for the app's own REST API, settings and account part: the user's profile, password,
// custom fields, notifications, teams, launch steps and awards, kept in memory on the stub server.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.WeakHashMap

private val routesOf = WeakHashMap<StubServer, SettingsRoutes>()

/** The settings and account routes of this server, with what they stored. */
val StubServer.settings: SettingsRoutes get() = routesOf[this]!!

class SettingsRoutes(private val server: StubServer) {
    /** The deleted accounts, each with the email that a copy of its data went to ("" for none). */
    val deletedAccounts = ArrayList<Pair<JsonObject, String>>()

    /** The teams by code: id, name, code, "owner" (a username) and "members" (username to subscription id). */
    val teams = LinkedHashMap<String, JsonObject>()

    /** Adds a team that its owner manages and others join with its code. */
    fun addTeam(name: String, code: String, owner: String) = JsonObject().apply {
        addProperty("id", (teams.size + 1).toString()); addProperty("name", name); addProperty("code", code)
        addProperty("owner", owner); add("members", JsonObject())
        teams[code] = this
    }

    private fun publicTeam(team: JsonObject) = JsonObject().apply { listOf("id", "name", "code").forEach { add(it, team[it]) } }

    private fun subscription(team: JsonObject, id: String) = JsonObject().apply {
        add("subscription", JsonObject().apply { addProperty("id", id) }); add("team", publicTeam(team))
    }

    /** The team that the requesting user owns, or null. */
    private fun ownTeam(req: StubServer.Request) = teams.values.firstOrNull { it["owner"].asString == req.user!!["username"].asString }

    /** The team as its owner manages it, with its members. */
    private fun myTeam(team: JsonObject) = server.json(JsonObject().apply {
        add("team", publicTeam(team))
        add("subscribers", JsonArray().apply {
            team.getAsJsonObject("members").entrySet().forEach { (name, id) ->
                add(JsonObject().apply { add("id", id); add("display_name", server.users[name]?.get("display_name")) })
            }
        })
    })

    /** username to the profile photo that the user last sent. */
    val photos = HashMap<String, ByteArray>()

    init {
        routesOf[server] = this
        server.route("POST", "user/edit") { editUser(it) }
        server.route("POST", "user/password") { req ->
            val user = req.user!!
            when {
                user["password"].asString != req.form["old_password"] -> failure("The current password is not right.")
                req.form["new_password"].isNullOrEmpty() -> failure("The new password is empty.")
                else -> { user.addProperty("password", req.form["new_password"]); success("Password changed.") }
            }
        }
        server.route("GET", "launch_steps") { req -> server.json(launchSteps(req.user!!)) }
        server.route("POST", "launch_steps/mark") { req ->
            val id = req.form["launch_step_id"]
            if (LAUNCH_STEPS.none { it.first == id }) return@route failure("No such launch step.")
            val done = req.user!!.getAsJsonArray("completed_launch_steps") ?: JsonArray().also { req.user.add("completed_launch_steps", it) }
            if (done.none { it.asString == id }) done.add(id)
            success("Marked.")
        }
        server.route("POST", "launch_steps/unmark") { req -> req.user!!.remove("completed_launch_steps"); success("Unmarked.") }
        server.route("POST", "user/delete") { req ->
            val user = req.user!!
            server.users.remove(user["username"].asString)
            deletedAccounts.add(user to (req.form["email"] ?: ""))
            success("Account deleted.")
        }
        server.route("POST", "credits/add") { req ->
            req.user!!.addProperty("credits", (req.user["credits"]?.asInt ?: 0) + 10)
            success("Credits added.")
        }
        server.route("GET", "teams/subscribed") { req ->
            val me = req.user!!["username"].asString
            server.json(JsonObject().apply {
                add("subscribers", JsonArray().apply {
                    teams.values.forEach { team -> team.getAsJsonObject("members")[me]?.let { add(subscription(team, it.asString)) } }
                })
            })
        }
        server.route("POST", "teams/join") { req ->
            val team = teams[req.form["code"]?.trim()] ?: return@route server.error(404, "No team has this code.")
            val members = team.getAsJsonObject("members")
            val me = req.user!!["username"].asString
            if (members.has(me)) return@route server.error(409, "You are already in this team.")
            val id = "${team["id"].asString}-${members.size() + 1}"
            members.addProperty(me, id)
            server.json(subscription(team, id))
        }
        server.route("POST", "teams/leave") { req ->
            val me = req.user!!["username"].asString
            val team = teams.values.firstOrNull { it.getAsJsonObject("members")[me]?.asString == req.form["subscription_id"] }
                ?: return@route failure("No such membership.")
            team.getAsJsonObject("members").remove(me)
            success("Left the team.")
        }
        server.route("GET", "teams/mine") { req ->
            val team = ownTeam(req)
                ?: return@route server.error(404, "You have no team.")
            myTeam(team)
        }
        server.route("POST", "teams/edit") { req ->
            val team = ownTeam(req)
                ?: return@route server.error(404, "You have no team.")
            val name = req.form["name"]?.trim()
            if (name.isNullOrEmpty()) return@route server.error(422, "The team name is empty.")
            team.addProperty("name", name)
            myTeam(team)
        }
        server.route("GET", "user/account_type") { req ->
            server.json(JsonObject().apply {
                addProperty("account_type", req.user!!["account_type"]?.asString ?: "free"); addProperty("shares", req.user["shares"]?.asInt ?: 0)
            })
        }
        server.route("GET", "notifications/triggers") {
            server.json(JsonObject().apply {
                add("notification_triggers", JsonArray().apply {
                    NOTIFICATION_TRIGGERS.forEach { (id, name) -> add(JsonObject().apply { addProperty("id", id); addProperty("name", name) }) }
                })
            })
        }
        server.route("GET", "notifications") { req ->
            val user = req.user!!
            // The stored "notifications[i][field]" values, as one object per notification.
            val list = (user.getAsJsonObject("notifications")?.entrySet() ?: emptySet()).groupBy { it.key.substringBefore("][") }
                .values.map { fields -> JsonObject().apply { fields.forEach { (k, v) -> add(k.substringAfterLast("[").removeSuffix("]"), v) } } }
            server.json(JsonObject().apply {
                add("notification_settings", JsonObject().apply {
                    addProperty("email", user["email_notifications"]?.asBoolean ?: true)
                    addProperty("sms", user["sms_notifications"]?.asBoolean ?: false)
                    add("emails", JsonObject().apply { add("email1", user["display_email"]); add("sms", user["display_phone"]) })
                    add("notifications", JsonArray().apply { list.forEach { add(it) } })
                })
            })
        }
        server.route("POST", "notifications/edit") { req ->
            val stored = req.user!!.getAsJsonObject("notifications") ?: JsonObject().also { req.user.add("notifications", it) }
            req.form.forEach { (k, v) -> stored.addProperty(k, v) }
            success("Saved.")
        }
        server.route("GET", "awards") { req ->
            val earned = req.user!!.getAsJsonArray("earned_awards")?.map { it.asString } ?: emptyList()
            server.json(JsonArray().apply {
                AWARDS.filter { it.first in earned }.forEachIndexed { i, (id, name) ->
                    add(JsonObject().apply {
                        addProperty("id", id); addProperty("name", name); addProperty("description", "Earned for: $name")
                        addProperty("share_url", "${server.url}awards/$id"); addProperty("sort_order", AWARDS.size - i)
                    })
                }
            })
        }
    }

    /** The launch plan that every user follows, with the steps that this user has done marked. */
    private fun launchSteps(user: JsonObject): JsonObject {
        val done = user.getAsJsonArray("completed_launch_steps")?.map { it.asString } ?: emptyList()
        val steps = JsonArray().apply {
            LAUNCH_STEPS.forEach { (id, slug, title) ->
                add(JsonObject().apply {
                    addProperty("id", id); addProperty("slug", slug); addProperty("title", title); addProperty("completed", id in done)
                })
            }
        }
        val container = JsonObject().apply { addProperty("id", "1"); addProperty("title", "Get started"); add("launch_steps", steps) }
        return JsonObject().apply { add("launch_step_containers", JsonArray().apply { add(container) }) }
    }

    fun success(message: String): StubServer.Response = server.json(JsonObject().apply { add("success", message(message)) })

    fun failure(message: String): StubServer.Response = server.json(JsonObject().apply { add("error", message(message)) })

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    fun publicUser(user: JsonObject) = user.deepCopy().apply { remove("password") }

    fun customFields(user: JsonObject): JsonObject =
        user.getAsJsonObject("custom_fields") ?: JsonObject().also { user.add("custom_fields", it) }

    /** Takes the user's new values from a form or a multipart body, with an optional photo. */
    private fun editUser(req: StubServer.Request): StubServer.Response {
        val user = req.user!!
        val fields = HashMap(req.form)
        val contentType = req.headers["content-type"] ?: ""
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(req.body, contentType.substringAfter("boundary=")).forEach { (name, value) ->
                if (name == "profile_image_file") {
                    photos[user["username"].asString] = value
                    user.addProperty("image_url", "${server.url}photos/${user["id"].asString}.png")
                    user.addProperty("image_url_https", "${server.url}photos/${user["id"].asString}.png")
                } else {
                    // Retrofit sends a part's text as JSON: "value" with its quotes.
                    val text = String(value)
                    fields[name] = runCatching { JsonParser.parseString(text).asString }.getOrDefault(text)
                }
            }
        }
        // An anonymous account given an email and a password becomes a full one, named by the email's
        // part before "@", which the app then logs in with.
        if (user["account_type"]?.asString == "anonymous" && !fields["password"].isNullOrEmpty() && fields["display_email"]?.contains("@") == true) {
            fields["username"] = fields["display_email"]!!.substringBefore("@")
            user.addProperty("account_type", "free")
        }
        fields["username"]?.let { newName ->
            if (newName != user["username"].asString && server.users.containsKey(newName)) return failure("This username is taken.")
            server.renameUser(user["username"].asString, newName)
        }
        fields.filterKeys { it != "username" }.forEach { (k, v) -> user.addProperty(k, v) }
        return success("Saved.")
    }

    private fun parseMultipart(body: ByteArray, boundary: String): List<Pair<String, ByteArray>> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
    }

    companion object {
        /** The events that a user can be notified of, by id and name. */
        val NOTIFICATION_TRIGGERS = listOf("1" to "A contact viewed my media", "2" to "A new lead", "3" to "A team announcement")

        /** The awards that a user can earn, by id and name; the later ones come first in the list. */
        val AWARDS = listOf("a1" to "First share", "a2" to "First lesson", "a3" to "Ten shares")

        /** The launch plan's steps: id, slug and title. */
        val LAUNCH_STEPS = listOf(Triple("11", "define_why", "Define your why"), Triple("12", "first_share", "Share your first media"))
    }
}
