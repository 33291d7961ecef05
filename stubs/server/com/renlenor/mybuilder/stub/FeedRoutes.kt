// Stand-in for the news feed part of the app's own API, and for public Instagram profile pages: the
// feed's messages, a contact's feed, a livestream's attribution, each computed from what it holds.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FeedRoutes(private val server: StubServer) {
    class Message(val id: Long, val title: String?, val description: String?, val type: String?,
                  @SerializedName("image_url") val imageUrl: String?, @SerializedName("created_at") val createdAt: Long,
                  /** The contact whose feed it belongs to; none for the news feed. */
                  @SerializedName("contact_id") val contactId: String?)

    class Attendee(val id: Long, val name: String, @SerializedName("referrer_id") val referrerId: String?)

    class Interaction(val id: Long, val title: String?, val value: String?, val type: String, val url: String?)

    class Click(@SerializedName("attendee_id") val attendeeId: Long, @SerializedName("interaction_id") val interactionId: Long,
                @SerializedName("elapsed_seconds") val elapsedSeconds: Int)

    class Livestream(@SerializedName("message_id") val messageId: Long, @SerializedName("owner_id") val ownerId: String,
                     @SerializedName("start_date") val startDate: Long, val attendees: MutableList<Attendee>,
                     val interactions: MutableList<Interaction>, val clicks: MutableList<Click>)

    class Post(val id: String, val shortcode: String, val caption: String?, @SerializedName("taken_at") val takenAt: Long?,
               val thumbnail: String?)

    private class Data(val messages: List<Message>?, val livestreams: List<Livestream>?, val instagram: Map<String, List<Post>>?)

    val messages = CopyOnWriteArrayList<Message>()
    val livestreams = CopyOnWriteArrayList<Livestream>()
    /** An Instagram account's name to its posts, newest first. */
    val pages = HashMap<String, MutableList<Post>>()

    private fun register() {
        server.route("GET", "feed") { server.json(messages.filter { it.contactId == null }) }
        server.route("GET", "contacts/([^/]+)/feed") { req -> server.json(messages.filter { it.contactId == req.match.groupValues[1] }) }
        server.route("GET", "livestreams/(\\d+)") { req ->
            val stream = livestreams.firstOrNull { it.messageId == req.match.groupValues[1].toLong() }
            if (stream == null) server.error(404, "No such livestream.") else server.json(details(stream, req.user!!["id"].asString))
        }
        // A profile page, as https://www.instagram.com/<account>/ serves it: its data in window._sharedData,
        // after an inline script of its own.
        server.route("GET", "([A-Za-z0-9_.]+)/", open = true) { req ->
            val posts = pages[req.match.groupValues[1]]
            if (posts == null) server.error(404, "No such page.") else StubServer.Response(200, page(posts), "text/html")
        }
    }

    /** Loads messages, livestreams and Instagram pages from a JSON data file. */
    fun load(file: File) {
        val data = server.gson.fromJson(file.readText(), Data::class.java)
        messages.addAll(data.messages.orEmpty())
        livestreams.addAll(data.livestreams.orEmpty())
        data.instagram.orEmpty().forEach { (account, posts) -> pages[account] = posts.toMutableList() }
    }

    private fun userName(id: String?) = server.users.values.firstOrNull { it["id"].asString == id }?.get("display_name")?.asString

    private fun redacted(name: String): String {
        val parts = name.trim().split(Regex("\\s+"))
        return if (parts.size < 2) parts[0] else "${parts[0]} ${parts.last().first()}."
    }

    /** The attribution that the user sees: full names only for attendees that they referred. */
    private fun details(stream: Livestream, userId: String) = JsonObject().apply {
        addProperty("count", stream.attendees.size + stream.clicks.size)
        addProperty("number_of_attendees", stream.attendees.size)
        addProperty("start_date", stream.startDate)
        addProperty("is_my_livestream", stream.ownerId == userId)
        add("attendees", JsonArray().apply {
            stream.attendees.forEach { a ->
                val clicks = stream.clicks.filter { it.attendeeId == a.id }
                add(JsonObject().apply {
                    addProperty("id", a.id)
                    addProperty("name", a.name)
                    addProperty("redacted_name", redacted(a.name))
                    addProperty("number_of_clicks", clicks.size)
                    addProperty("referrer_id", a.referrerId)
                    addProperty("referrer_name", userName(a.referrerId))
                    add("clicked", JsonArray().apply {
                        clicks.mapNotNull { c -> stream.interactions.firstOrNull { it.id == c.interactionId }?.title }.forEach { add(it) }
                    })
                })
            }
        })
        add("interactions", JsonArray().apply {
            stream.interactions.forEach { i ->
                val clicks = stream.clicks.filter { it.interactionId == i.id }
                add(server.gson.toJsonTree(i).asJsonObject.apply {
                    addProperty("number_of_clicks", clicks.size)
                    add("events", JsonArray().apply {
                        clicks.forEach { c ->
                            val a = stream.attendees.first { it.id == c.attendeeId }
                            add(JsonObject().apply {
                                addProperty("attendee_id", a.id)
                                addProperty("attendee_name", if (a.referrerId == userId) a.name else redacted(a.name))
                                addProperty("elapsed_seconds", c.elapsedSeconds)
                                addProperty("issuer_referrer_id", a.referrerId?.toLongOrNull())
                            })
                        }
                    })
                })
            }
        })
    }

    private fun page(posts: List<Post>): String {
        val edges = JsonArray()
        posts.forEach { p ->
            edges.add(JsonObject().apply {
                add("node", JsonObject().apply {
                    addProperty("id", p.id)
                    addProperty("shortcode", p.shortcode)
                    addProperty("thumbnail_src", p.thumbnail)
                    p.takenAt?.let { addProperty("taken_at_timestamp", it) }
                    add("edge_media_to_caption", JsonObject().apply {
                        add("edges", JsonArray().apply {
                            p.caption?.let { text -> add(JsonObject().apply { add("node", JsonObject().apply { addProperty("text", text) }) }) }
                        })
                    })
                })
            })
        }
        val media = JsonObject().apply { add("edges", edges) }
        val user = JsonObject().apply { add("edge_owner_to_timeline_media", media) }
        val profile = JsonObject().apply { add("graphql", JsonObject().apply { add("user", user) }) }
        val data = JsonObject().apply { add("entry_data", JsonObject().apply { add("ProfilePage", JsonArray().apply { add(profile) }) }) }
        return "<html><head><script type=\"text/javascript\">window._timings = {};</script></head>" +
            "<body><script type=\"text/javascript\">window._sharedData = $data;</script></body></html>"
    }

    companion object {
        private val all = WeakHashMap<StubServer, FeedRoutes>()

        /** Registers the routes with the data of data/feed.json. */
        fun register(server: StubServer) {
            val routes = FeedRoutes(server)
            routes.register()
            File("stubs/server/data/feed.json").takeIf { it.exists() }?.let { routes.load(it) }
            synchronized(all) { all[server] = routes }
        }

        fun of(server: StubServer): FeedRoutes = synchronized(all) { all.getValue(server) }
    }
}
