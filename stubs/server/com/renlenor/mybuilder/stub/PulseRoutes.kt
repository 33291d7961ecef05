// Stand-in for the Pulse API (its own base URL, here the stub server's "pulse/"): the
// distributors' tasks by bucket, the suggested follow-up messages and the task status updates,
// in memory. Requests carry the client key as client_id.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class PulseRoutes(private val server: StubServer) {
    /** Each task as the API sends it (taskID, distributorID, customer, orders, bucketType, status). */
    val tasks = CopyOnWriteArrayList<JsonObject>()
    /** The suggested messages: type, message and media. */
    val messageContents = CopyOnWriteArrayList<JsonObject>()
    var includeTimeZone = false

    init {
        routes[server] = this
        server.route("GET", "pulse/tasks", open = true) { req -> checked(req) { tasks(req) } }
        server.route("GET", "pulse/message-content", open = true) { req ->
            checked(req) { server.json(JsonObject().apply { add("data", JsonArray().apply { messageContents.forEach { add(it) } }) }) }
        }
        server.route("POST", "pulse/task/status", open = true) { req -> checked(req) { updateStatus(req) } }
        server.route("GET", "tracking/link") { req -> trackingLink(req) }
    }

    /** Loads tasks and message contents from a JSON file with "tasks" and "messageContent" arrays. */
    fun load(file: File): PulseRoutes {
        val data = JsonParser.parseString(file.readText()).asJsonObject
        data.getAsJsonArray("tasks")?.forEach { tasks.add(it.asJsonObject) }
        data.getAsJsonArray("messageContent")?.forEach { messageContents.add(it.asJsonObject) }
        return this
    }

    private fun checked(req: StubServer.Request, answer: () -> StubServer.Response): StubServer.Response =
        if (req.query["client_id"] != KEY) server.error(401, "Unknown client.")
        else if (req.query["distributor_id"].isNullOrEmpty()) server.error(400, "distributor_id is required.")
        else answer()

    /** The distributor's tasks by bucket: open tasks under their bucket type, completed ones under "completed". */
    private fun tasks(req: StubServer.Request): StubServer.Response {
        val buckets = linkedMapOf<String, JsonArray>()
        BUCKETS.forEach { buckets[it] = JsonArray() }
        tasks.filter { it["distributorID"].asString == req.query["distributor_id"] }.forEach { task ->
            val completed = task.getAsJsonObject("status")["completed"]?.asBoolean == true
            val bucket = if (completed) "completed" else task["bucketType"].asString
            buckets.getOrPut(bucket) { JsonArray() }.add(task)
        }
        val only = req.query["bucket"]
        val data = JsonObject().apply {
            addProperty("includeTimeZone", includeTimeZone)
            buckets.forEach { (name, list) -> if (only == null || only == name) add(name, list) }
        }
        return server.json(JsonObject().apply { add("data", data) })
    }

    /** Sets the fields that the body holds on the task's status. */
    private fun updateStatus(req: StubServer.Request): StubServer.Response {
        val task = tasks.find { it["taskID"].asString == req.query["task_id"] && it["distributorID"].asString == req.query["distributor_id"] }
            ?: return server.error(404, "No such task.")
        val body = req.json ?: return server.error(400, "No status given.")
        val status = task.getAsJsonObject("status")
        body.entrySet().forEach { (key, value) -> status.add(key, value) }
        return server.json(JsonObject().apply { add("data", task) })
    }

    /** The query of each tracking link handed out, by its number in the link. */
    val trackingLinks = CopyOnWriteArrayList<Map<String, String>>()

    /** A new tracking link of the asset for the target (and the contact, when given). */
    private fun trackingLink(req: StubServer.Request): StubServer.Response {
        if (req.query["asset_id"].isNullOrEmpty() || req.query["target"].isNullOrEmpty()) return server.error(400, "asset_id and target are required.")
        trackingLinks.add(req.query)
        val link = server.url + "t/" + trackingLinks.size
        return server.json(JsonObject().apply { add("success", JsonObject().apply { addProperty("link", link) }) })
    }

    companion object {
        const val KEY = "pulse-client"
        private val routes = java.util.Collections.synchronizedMap(java.util.WeakHashMap<StubServer, PulseRoutes>())
        val BUCKETS = listOf("autoship", "firstorder", "active", "inactive", "completed")

        fun of(server: StubServer): PulseRoutes = routes.getValue(server)
    }
}

/** The Pulse API of this server. */
val StubServer.pulse: PulseRoutes get() = PulseRoutes.of(this)
