/*
 * Scrapes an account's recent posts from an HTML profile page: it fetches the configured feed URL,
 * cuts out the JSON assigned to the page's `window._sharedData` script, and parses it with Gson
 * into `InstagramBase`. Each timeline edge that has a caption becomes a `DefaultSocialFeedItem`.
 * The id of the last edge is remembered under the next page number. Any failure, such as a missing
 * URL, an HTTP error, absent markers or malformed JSON, ends in an empty list rather than an
 * exception, except for I/O errors from the call itself.
 */
package com.renlenor.mybuilder.features.news_feed.networks

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.data.managers.AppConfigManager
import com.renlenor.mybuilder.features.news_feed.data.instagram_http.InstagramBase
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class InstagramNetwork(ctx: Context, client: OkHttpClient) : SocialNetwork(ctx, client) {
    /**
     * Maps a page number to the id of the last post seen on the page before it; entries are
     * written when a load returns at least one edge.
     */
    private val mPagesIds = HashMap<Int, String?>()

    @Throws(IOException::class)
    override fun loadPage(page: Int, countPerPage: Int): List<SocialFeedItem> {
        if (AppConfigManager.INSTAGRAM_URL() == null) {
            Log.w(TAG, "No data for Instagram Feed")
            return emptyList()
        }
        val url = AppConfigManager.INSTAGRAM_URL()
        // The account name is the fourth segment of the feed URL
        val urlParts = url.split(Regex("[/]")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val accountName = if (urlParts.size > 3) urlParts[3] else "prime"

        val request = Request.Builder()
                .url(url)
                .get()
                .addHeader("content-type", "application/json")
                .build()

        // Runs synchronously, so callers must invoke this off the main thread.
        val response = mOkHttpClient.newCall(request).execute()
        val body = response.body
        if (!response.isSuccessful) {
            Log.e(TAG, "Response isn't successful")
            // Only the failing response is closed here; on success `body.string()` reads the body
            // to the end.
            response.close()
        } else {
            val gson = Gson()

            if (body != null) {
                val bodyString = body.string()
                var startIndex = bodyString.indexOf("<script type=\"text/javascript\">window._sharedData = ")
                // Searches for the closing tag after the marker; if the marker is missing,
                // `startIndex` is -1 and the check below rejects the page.
                val endIndex = bodyString.indexOf(";</script>", startIndex)

                if (startIndex != -1 && endIndex != -1) {
                    // Skips the 52-character marker so the substring starts at the JSON value and
                    // stops before ";</script>".
                    startIndex += 52
                    val jsonResponseString = bodyString.substring(startIndex, endIndex)
                    try {
                        val data = gson.fromJson(jsonResponseString, InstagramBase::class.java)

                        val entryData = data.entryData
                        val items = ArrayList<SocialFeedItem>()
                        val edges = entryData?.profilePage?.get(0)?.graphql?.user?.edgeOwnerToTimelineMedia?.edges
                        edges?.let {
                            // Destructures each edge into its `node` via `component1`.
                            for ((node) in edges) {
                                val captionEdges = node?.edgeMediaToCaption?.edges
                                // Posts without a caption edge are skipped entirely, so a page can
                                // yield fewer items than edges.
                                if (captionEdges != null && captionEdges.isNotEmpty()) {
                                    val text = captionEdges[0].node?.text
                                    val link = String.format("https://www.instagram.com/p/%s/?taken-by=%s", node?.shortcode, accountName)
                                    val imageUrl = node?.thumbnailSrc
                                    // The timestamp is in seconds; a missing one falls back to the
                                    // current time, also in seconds, before the ×1000 conversion
                                    // to milliseconds below.
                                    val timestamp = (node?.takenAtTimestamp
                                            ?: (System.currentTimeMillis() / 1000))
                                    items.add(DefaultSocialFeedItem(
                                            accountName,
                                            R.drawable.ic_instagram_circle_gray,
                                            text,
                                            link,
                                            imageUrl,
                                            timestamp * 1000
                                    ))
                                }
                            }
                            if (edges.isNotEmpty()) {
                                mPagesIds[page + 1] = edges[edges.size - 1].node?.id
                            }
                        }
                        return items
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON is logged and the method falls through to the empty
                        // result.
                        e.printStackTrace()
                    }
                }
            }
        }

        return emptyList()
    }

    companion object {
        private const val TAG = "InstagramNetwork"
    }
}
