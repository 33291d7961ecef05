// The background area's part of the stub server: the app store's page of an app, which shows the
// newest version that was published of it.
package com.renlenor.mybuilder.stub

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

private val stores = Collections.synchronizedMap(WeakHashMap<StubServer, MutableMap<String, String>>())

/** The app store's shelf: package name to the newest version published. */
val StubServer.storeVersions: MutableMap<String, String>
    get() = stores.getOrPut(this) { ConcurrentHashMap() }

fun StubServer.backgroundRoutes() {
    route("GET", "store/apps/details", open = true) { req ->
        val version = storeVersions[req.query["id"] ?: ""]
        if (version == null) {
            StubServer.Response(404, "<html><body><p>Not found</p></body></html>", "text/html")
        } else {
            StubServer.Response(200, "<html><body><div class=\"details\"><div itemprop=\"softwareVersion\"> $version </div></div></body></html>", "text/html")
        }
    }
}
