package com.renlenor.mybuilder.features.add_video.models

import com.renlenor.mybuilder.data.managers.AppConfigManager

/** Where the video service is and the headers that authenticate the user's requests to it. */
object VideoAuthenticationManager {

    /** The service's base URL, without a trailing slash, so that callers append "/video/...". */
    fun getVideoEndpoint(): String = AppConfigManager.getVideoEndpoint().trimEnd('/')

    fun buildHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        // The video service's own token; the API session's when the user has none.
        (AppConfigManager.getInstance().verbVideoAuth ?: AppConfigManager.JWT())?.let {
            headers["Authorization"] = "Bearer $it"
        }
        headers["Content-Type"] = "application/json"
        return headers
    }
}
