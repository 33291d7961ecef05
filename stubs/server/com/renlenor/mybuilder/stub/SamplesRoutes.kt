// Stand-in for the app's samples endpoints: the samples of data/samples.json, and each user's
// credits summary, kept in the user's JSON under "allowance_summary" (from the same file at first).
package com.renlenor.mybuilder.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object SamplesRoutes {
    val data: JsonObject by lazy { JsonParser.parseString(File("stubs/server/data/samples.json").readText()).asJsonObject }

    /** The user's credits summary; a test may change it before the app reads it. */
    fun summary(user: JsonObject): JsonObject {
        if (!user.has("allowance_summary")) user.add("allowance_summary", data["allowance_summary"].deepCopy())
        return user["allowance_summary"].asJsonObject
    }

    fun register(server: StubServer) = with(server) {
        route("GET", "samples") {
            json(JsonObject().apply { add("assets", JsonObject().apply { add("myship_asset", data["samples"]) }) })
        }
        route("GET", "credits/summary") { req ->
            json(JsonObject().apply { add("allowance_summary", summary(req.user!!)) })
        }
    }
}
