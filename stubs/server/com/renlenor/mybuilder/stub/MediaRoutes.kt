// Stand-in for the media part of the app's REST API and its file storage: the user's assets,
// upload URLs and the files PUT to them, video metadata (a saved video joins the user's assets),
// the user's social sites, web pages that a website preview reads, the markets and their languages
// (data/markets.json) and the team announcements sent with new media.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

private val mediaStores = Collections.synchronizedMap(WeakHashMap<StubServer, MediaRoutes>())

/** The media store of this server. */
val StubServer.media: MediaRoutes get() = mediaStores[this]!!

class MediaRoutes private constructor(private val server: StubServer) {
    /** username to the user's assets, as the API sends them. */
    val assets = ConcurrentHashMap<String, MutableList<JsonObject>>()
    /** Upload path ("uploads/<id>/<name>") to the bytes PUT there. */
    val files = ConcurrentHashMap<String, ByteArray>()
    /** "client/user/video id" to the metadata JSON saved for the video. */
    val videoMetadata = ConcurrentHashMap<String, String>()
    /** Page path to its HTML. */
    val pages = ConcurrentHashMap<String, String>()
    private val nextId = AtomicInteger(1)
    /** The markets, each with its languages. */
    val markets: JsonArray = JsonParser.parseString(java.io.File("stubs/server/data/markets.json").readText()).asJsonArray
    /** The team announcements received: the sender's username and the form's fields. */
    val announcements: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    companion object {
        fun register(server: StubServer) {
            mediaStores[server] = MediaRoutes(server).apply { routes() }
        }
    }

    private fun routes() = with(server) {
        route("GET", "assets") { json(JsonArray().apply { assetsOf(it).forEach { a -> add(a) } }) }
        route("GET", "assets/upload-url") { req ->
            val name = req.query["file_name"] ?: return@route error(400, "No file name.")
            val path = "uploads/${UUID.randomUUID()}/$name"
            json(JsonObject().apply {
                add("success", JsonObject().apply {
                    addProperty("presigned_url", url + path)
                    addProperty("source_url", url + path)
                })
            })
        }
        route("PUT", "uploads/.+", open = true) { req ->
            files[req.path] = req.body
            StubServer.Response(200, "")
        }
        route("GET", "uploads/.+", open = true) { req ->
            files[req.path]?.let { StubServer.Response(200, "", "application/octet-stream", it) } ?: error(404, "No such file.")
        }
        route("POST", "assets/add") { req -> saveAsset(req, null) }
        route("POST", "assets/edit") { req ->
            val key = formValues(req)["asset_id"]?.firstOrNull() ?: return@route error(400, "No asset id.")
            val asset = assetsOf(req).firstOrNull { it["key"].asString == key } ?: return@route error(404, "No such asset.")
            saveAsset(req, asset)
        }
        route("DELETE", "assets/([^/]+)") { req ->
            val id = req.match.groupValues[1]
            if (assetsOf(req).removeIf { it["id"].asString == id }) StubServer.Response(200, "{}") else error(404, "No such asset.")
        }
        route("GET", "video/metadata/([^/]+/[^/]+/[^/]+)") { req ->
            videoMetadata[req.match.groupValues[1]]?.let { json("{\"metadata\":$it}") } ?: error(404, "No metadata for this video.")
        }
        for (method in listOf("PUT", "POST")) route(method, "video/metadata/([^/]+/[^/]+/([^/]+))") { req ->
            val metadata = req.json ?: return@route error(400, "The metadata is not JSON.")
            videoMetadata[req.match.groupValues[1]] = String(req.body)
            saveVideoAsset(req, req.match.groupValues[2], metadata)
            json(JsonObject().apply { addProperty("success", true) })
        }
        route("GET", "markets") { json(markets) }
        route("POST", "teams/announcements") { req ->
            val form = formValues(req)
            val team = form["team_code"]?.firstOrNull()
            if (team.isNullOrEmpty() || form["title"]?.firstOrNull().isNullOrEmpty()) return@route error(400, "An announcement needs a team and a title.")
            announcements.add(JsonObject().apply {
                addProperty("username", req.user!!["username"].asString)
                form.forEach { (k, v) -> addProperty(k.removeSuffix("[]"), v.joinToString(",")) }
            })
            json(JsonObject().apply { addProperty("success", true) })
        }
        route("GET", "pages/.+", open = true) { req ->
            pages[req.path]?.let { StubServer.Response(200, it, "text/html") } ?: error(404, "No such page.")
        }
    }

    /** Adds an asset to the user's list, as the API holds it. */
    fun addAsset(username: String, title: String, type: String, tags: List<String> = emptyList(), linkType: String? = null): JsonObject {
        val id = nextId.getAndIncrement().toString()
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("key", "${type}_$id")
            addProperty("title", title)
            addProperty("asset_type", type)
            linkType?.let { addProperty("link_type", it) }
            add("tags", JsonArray().apply { tags.forEach { add(it) } })
            addProperty("list_order", id.toInt())
            assets.getOrPut(username) { Collections.synchronizedList(mutableListOf()) }.add(this)
        }
    }

    /** username to the user's social sites: slug, url (with *USERNAME*) and username. */
    val socialSites = ConcurrentHashMap<String, JsonArray>()

    /** Adds a social site of the user's, which the user's answer lists under "socialSites". */
    fun addSocialSite(username: String, slug: String, url: String, siteUsername: String?) {
        socialSites.getOrPut(username) { JsonArray() }.add(JsonObject().apply {
            addProperty("slug", slug)
            addProperty("url", url)
            addProperty("username", siteUsername)
        })
    }

    /** The user's social sites, for the "socialSites" of the answer to GET user. */
    fun socialSitesOf(username: String): JsonArray = socialSites[username]?.deepCopy() ?: JsonArray()

    /** The video service lists a video among the user's assets once its metadata is saved. */
    private fun saveVideoAsset(req: StubServer.Request, videoId: String, metadata: JsonObject) {
        val video = metadata["video"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        val username = req.user!!["username"].asString
        val asset = assetsOf(req).firstOrNull { it["nfusz_id"]?.asString == videoId }
            ?: addAsset(username, "", "video").apply { addProperty("nfusz_id", videoId) }
        fun text(name: String) = video[name]?.takeIf { it.isJsonPrimitive }?.asString
        asset.addProperty("title", text("title") ?: "")
        text("description")?.let { asset.addProperty("description", it) }
        text("source_url")?.let { asset.addProperty("video_url", it) }
        text("thumbnail_url")?.let { asset.addProperty("image_url", it) }
    }

    /** Serves a page at server.url + the returned path. */
    fun addPage(name: String, html: String): String = "pages/$name".also { pages[it] = html }

    private fun assetsOf(req: StubServer.Request): MutableList<JsonObject> =
        assets.getOrPut(req.user!!["username"].asString) { Collections.synchronizedList(mutableListOf()) }

    /** The form's fields with each value of a repeated field ("tags[]"). */
    private fun formValues(req: StubServer.Request): Map<String, List<String>> =
        String(req.body).split("&").filter { it.contains("=") }.map {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    /** Adds a new asset or edits the given one from the form, and answers with it. */
    private fun saveAsset(req: StubServer.Request, existing: JsonObject?): StubServer.Response {
        val form = formValues(req)
        val title = form["title"]?.firstOrNull() ?: return server.error(400, "No title.")
        val asset = existing ?: run {
            val (type, linkType) = when (form["asset_type"]?.firstOrNull()) {
                "image" -> "link" to "image"
                "link" -> "link" to "external"
                "pdf" -> "pdf" to null
                else -> return server.error(400, "Unknown asset type.")
            }
            addAsset(req.user!!["username"].asString, title, type, form["tags[]"] ?: emptyList(), linkType)
        }
        asset.addProperty("title", title)
        form["description"]?.firstOrNull()?.let { asset.addProperty("description", it) }
        form["language"]?.firstOrNull()?.let { asset.addProperty("language", it) }
        form["thumbnail_url"]?.firstOrNull()?.let { asset.addProperty("image_url", it); asset.addProperty("image", it) }
        form["url"]?.firstOrNull()?.let {
            asset.addProperty("url", it)
            if (asset["asset_type"].asString == "pdf") asset.addProperty("pdf_url", it)
        }
        form["market_ids[]"]?.let { ids -> asset.add("market_ids", JsonArray().apply { ids.forEach { add(it) } }) }
        return server.json(JsonObject().apply { add("success", asset) })
    }
}
