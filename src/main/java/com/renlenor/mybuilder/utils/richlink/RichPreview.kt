/*
 * Fetches a page on a new thread and pulls meta tags, the title and the first img out with regular
 * expressions. It posts the MetaData or the failure to the main thread. Any exception while
 * reading, including a non-2xx status, reaches onError.
 */
package com.renlenor.mybuilder.utils.richlink

import android.os.Handler
import android.os.Looper
import android.text.Html
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Reads a web page and hands its preview to the listener: the Open Graph title, description and
 * image, falling back to the page's <title>, its description meta tag and its first image.
 */
class RichPreview(private val listener: ResponseListener) {

    fun getPreview(url: String) {
        Thread {
            val result = try {
                Result.success(read(url))
            } catch (e: Exception) {
                Result.failure<MetaData>(e)
            }
            // The handler runs on the main looper, so the listener is called on the main thread. A
            // Throwable that is not an Exception is wrapped in one.
            Handler(Looper.getMainLooper()).post {
                result.fold({ listener.onData(it) }, { listener.onError(it as? Exception ?: Exception(it)) })
            }
        }.start()
    }

    private fun read(url: String): MetaData {
        val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        val response = client.newCall(Request.Builder().url(fullUrl).build()).execute()
        val page = response.use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $fullUrl")
            it.body?.string() ?: ""
        }
        // Each meta tag maps its lower-cased property or name to its content. Tags without content
        // are dropped, and a later tag with the same key replaces an earlier one.
        val metas = META.findAll(page).map { tag ->
            val attrs = ATTR.findAll(tag.value).associate { it.groupValues[1].lowercase() to it.groupValues[3] }
            (attrs["property"] ?: attrs["name"] ?: "").lowercase() to attrs["content"]
        }.filter { it.second != null }.toMap()
        val image = metas["og:image"] ?: IMG.find(page)?.groupValues?.get(2)
        // The image is resolved against the request the response came from, so a relative src such
        // as /a.png becomes absolute. An address that can't be parsed gives null.
        return MetaData(
            title = (metas["og:title"] ?: TITLE.find(page)?.groupValues?.get(1))?.let { decode(it) },
            description = (metas["og:description"] ?: metas["description"])?.let { decode(it) },
            imageurl = image?.let { response.request.url.resolve(decode(it))?.toString() }
        )
    }

    /**
     * Trims the text and turns HTML entities such as &amp; into their characters.
     */
    private fun decode(text: String) = Html.fromHtml(text.trim(), Html.FROM_HTML_MODE_LEGACY).toString()

    companion object {
        private val client = OkHttpClient()
        private val META = Regex("<meta\\b[^>]*>", RegexOption.IGNORE_CASE)
        // Group 2 is the opening quote and group 3 the value up to the matching quote. A
        // double-quoted value may therefore hold single quotes.
        private val ATTR = Regex("([a-zA-Z:-]+)\\s*=\\s*([\"'])(.*?)\\2")
        private val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        private val IMG = Regex("<img\\b[^>]*\\bsrc\\s*=\\s*([\"'])(.*?)\\1", RegexOption.IGNORE_CASE)
    }
}
