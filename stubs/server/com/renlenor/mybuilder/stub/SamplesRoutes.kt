// Stand-in for the app's samples endpoints: the samples of data/samples.json, and each user's
// credits summary, kept in the user's JSON under "allowance_summary" (from the same file at first);
// the costs of an order to the user's own contacts, the card payments it prepares ("payment_intents")
// and the orders it creates ("sample_orders"), which use up the credits that cover them; and the
// check of a postal address against the known addresses and shipping countries of the same file;
// the drip campaigns that the samples start.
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

    const val SHIPPING = 500
    const val TAX_PERCENT = 8

    /** The allowance that covers one more sample, the sample's own before any product's; null when none is left. */
    private fun allowanceFor(summary: JsonObject, sampleId: String, taken: Map<JsonObject, Int>): JsonObject? {
        val own = summary["products"]?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it["sample_id"]?.asString == sampleId }
        return listOfNotNull(own, summary["any_product"]?.asJsonObject).firstOrNull { it["credits"].asInt - (taken[it] ?: 0) > 0 }
    }

    /** Each recipient's cost (in cents) and the allowances that pay for it, with the total as the last item. */
    private fun costs(user: JsonObject, sampleId: String, contactIds: List<String>): Pair<List<JsonObject>, Map<JsonObject, Int>>? {
        val sample = data["samples"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == sampleId } ?: return null
        val price = Math.round(sample["price"].asString.toDouble() * 100).toInt()
        val taken = mutableMapOf<JsonObject, Int>()
        val costs = contactIds.map { id ->
            val allowance = allowanceFor(summary(user), sampleId, taken)
            if (allowance != null) taken[allowance] = (taken[allowance] ?: 0) + 1
            val product = if (allowance != null) 0 else price
            val shipping = if (allowance != null) 0 else SHIPPING
            val tax = product * TAX_PERCENT / 100
            JsonObject().apply {
                addProperty("id", id); addProperty("product", product); addProperty("shipping", shipping)
                addProperty("tax", tax); addProperty("total", product + shipping + tax); addProperty("allowances", if (allowance != null) 1 else 0)
            }
        }
        val total = JsonObject().apply {
            listOf("product", "shipping", "tax", "total", "allowances").forEach { k -> addProperty(k, costs.sumOf { it[k].asInt }) }
        }
        return (costs + total) to taken
    }

    private fun list(user: JsonObject, key: String): com.google.gson.JsonArray {
        if (!user.has(key)) user.add(key, com.google.gson.JsonArray())
        return user[key].asJsonArray
    }

    private fun street(s: String) = s.lowercase().replace(Regex("[.,]"), " ").replace(Regex("\\bstreet\\b"), "st")
        .replace(Regex("\\s+"), " ").trim()

    private fun zip(s: String) = s.uppercase().replace(" ", "")

    fun register(server: StubServer) = with(server) {
        route("POST", "address/verify") { req ->
            val f = req.form
            if (listOf("address", "city", "zip", "country").any { f[it].isNullOrBlank() }) return@route error(422, "The address is incomplete.")
            val result = JsonObject()
            val country = f["country"]!!.uppercase()
            val known = data["addresses"].asJsonArray.map { it.asJsonObject }.firstOrNull { zip(it["zip"].asString) == zip(f["zip"]!!) }
            when {
                data["ship_to"].asJsonArray.none { it.asString == country } -> {
                    result.addProperty("status", "cant_ship")
                    result.addProperty("message", "Samples are not shipped to $country.")
                }
                known == null || street(known["address"].asString) != street(f["address"]!!) -> result.addProperty("status", "unverifiable")
                listOf("address", "city", "state", "zip", "country").all { known[it].asString == f[it].orEmpty() } ->
                    result.addProperty("status", "verified")
                else -> {
                    result.addProperty("status", "suggested")
                    result.add("address", known)
                }
            }
            json(result)
        }
        fun contactIds(req: StubServer.Request) = req.form["contact_ids"].orEmpty().split(",").filter { it.isNotBlank() }
        // Each recipient is one of the user's contacts on the server, named by its id.
        fun unknownContact(req: StubServer.Request) = contactIds(req).firstOrNull { req.user!!["contacts"]?.asJsonObject?.has(it) != true }
        route("POST", "samples/([^/]+)/charges") { req ->
            unknownContact(req)?.let { return@route error(404, "No such contact: $it.") }
            val (costs, _) = costs(req.user!!, req.match.groupValues[1], contactIds(req)) ?: return@route error(404, "No such sample.")
            json(JsonObject().apply {
                add("costs", com.google.gson.JsonArray().apply { costs.dropLast(1).forEach { add(it) } })
                add("total", costs.last())
            })
        }
        route("POST", "samples/([^/]+)/payment-intents") { req ->
            synchronized(req.user!!) {
                unknownContact(req)?.let { return@route error(404, "No such contact: $it.") }
                val (costs, _) = costs(req.user, req.match.groupValues[1], contactIds(req)) ?: return@route error(404, "No such sample.")
                val intents = list(req.user, "payment_intents")
                // Stripe gives every PaymentIntent an id that is unique across its whole system.
                // Here the id only counts this user's own stored intents, so two users can each
                // hold a "pi_1". The stored intent also carries no status that the orders route
                // could check.
                val id = "pi_${intents.size() + 1}"
                intents.add(JsonObject().apply {
                    addProperty("id", id); addProperty("amount", costs.last()["total"].asInt)
                    addProperty("payment_method", req.form["payment_method"]); addProperty("sample_id", req.match.groupValues[1])
                })
                json(JsonObject().apply { addProperty("client_secret", "${id}_secret_${java.util.UUID.randomUUID()}") })
            }
        }
        route("POST", "samples/([^/]+)/orders") { req ->
            synchronized(req.user!!) {
                val sampleId = req.match.groupValues[1]
                val ids = contactIds(req)
                if (ids.isEmpty()) return@route error(400, "No recipients.")
                unknownContact(req)?.let { return@route error(404, "No such contact: $it.") }
                val (costs, taken) = costs(req.user, sampleId, ids) ?: return@route error(404, "No such sample.")
                val payment = req.form["payment"]
                if (payment == "credits" && costs.last()["total"].asInt > 0) return@route error(402, "Not enough credits.")
                if (payment != "credits" && list(req.user, "payment_intents").none { it.asJsonObject["id"].asString == req.form["payment_intent"] })
                    return@route error(402, "No such payment.")
                taken.forEach { (allowance, n) ->
                    allowance.addProperty("credits", allowance["credits"].asInt - n)
                    allowance.addProperty("used", (allowance["used"]?.asInt ?: 0) + n)
                }
                val orders = list(req.user, "sample_orders")
                json(JsonObject().apply {
                    add("orders", JsonObject().apply {
                        ids.forEach { contactId ->
                            val orderId = orders.size() + 1
                            orders.add(JsonObject().apply {
                                addProperty("id", orderId); addProperty("sample_id", sampleId); addProperty("contact_id", contactId)
                                addProperty("payment", payment); addProperty("payment_intent", req.form["payment_intent"])
                            })
                            addProperty(contactId, orderId)
                        }
                    })
                })
            }
        }
        route("GET", "drips/([^/]+)") { req ->
            val drip = data["drips"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == req.match.groupValues[1] }
                ?: return@route error(404, "No such campaign.")
            json(drip)
        }
        route("GET", "samples") {
            json(JsonObject().apply { add("assets", JsonObject().apply { add("myship_asset", data["samples"]) }) })
        }
        route("GET", "credits/summary") { req ->
            json(JsonObject().apply { add("allowance_summary", summary(req.user!!)) })
        }
    }
}
