// Stand-in for the app's contacts endpoints: each user's contacts and custom fields are kept in
// the user's JSON (under "contacts" by id, and "custom_fields"), as the app sends them.
package com.renlenor.mybuilder.stub

import com.google.gson.JsonObject

object PeopleRoutes {
    fun register(server: StubServer) = with(server) {
        fun contacts(user: JsonObject): JsonObject {
            if (!user.has("contacts")) user.add("contacts", JsonObject())
            return user["contacts"].asJsonObject
        }
        fun success(id: String, contact: JsonObject?) = json(JsonObject().apply {
            add("success", JsonObject().apply {
                addProperty("contactId", id)
                addProperty("contact_id", id)
                if (contact != null) add("contact", contact)
            })
        })
        route("POST", "contacts") { req ->
            synchronized(req.user!!) {
                val all = contacts(req.user)
                val id = ((all.keySet().maxOfOrNull { it.toInt() } ?: 0) + 1).toString()
                val contact = JsonObject().apply {
                    addProperty("id", id)
                    req.form.forEach { (k, v) -> addProperty(k, v) }
                }
                all.add(id, contact)
                success(id, contact)
            }
        }
        route("POST", "contacts/(\\d+)") { req ->
            val id = req.match.groupValues[1]
            val contact = contacts(req.user!!)[id]?.asJsonObject ?: return@route error(404, "No such contact.")
            req.form.forEach { (k, v) -> contact.addProperty(k, v) }
            success(id, contact)
        }
        route("DELETE", "contacts/(\\d+)") { req ->
            val id = req.match.groupValues[1]
            contacts(req.user!!).remove(id) ?: return@route error(404, "No such contact.")
            success(id, null)
        }
        route("GET", "contacts/(\\d+)") { req ->
            val contact = contacts(req.user!!)[req.match.groupValues[1]] ?: return@route error(404, "No such contact.")
            json(JsonObject().apply { add("contact", contact) })
        }
        route("GET", "contacts/by-email") { req ->
            val contact = contacts(req.user!!).entrySet().map { it.value.asJsonObject }
                .firstOrNull { it["email"]?.asString.equals(req.query["email"], ignoreCase = true) }
            // An unknown email is no error: the answer holds no contact (ContactsWrapper.contactNotFound).
            json(JsonObject().apply { add("contact", contact ?: com.google.gson.JsonNull.INSTANCE) })
        }
        route("POST", "user/custom-fields") { req ->
            val user = req.user!!
            if (!user.has("custom_fields")) user.add("custom_fields", JsonObject())
            user["custom_fields"].asJsonObject.addProperty(req.form["key"] ?: "", req.form["value"])
            json(JsonObject().apply { add("success", JsonObject()) })
        }
        route("GET", "user") { req ->
            val user = publicUser(req.user!!).apply { remove("contacts") }
            json(JsonObject().apply { add("success", JsonObject().apply { add("user", user); add("socialSites", media.socialSitesOf(user["username"].asString)) }) })
        }
    }
}
