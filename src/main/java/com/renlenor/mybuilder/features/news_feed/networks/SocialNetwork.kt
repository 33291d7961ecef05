package com.renlenor.mybuilder.features.news_feed.networks

import android.content.Context
import okhttp3.OkHttpClient
import java.io.IOException

/** A social network whose public posts the news feed shows, read page by page. */
abstract class SocialNetwork(protected val mContext: Context, protected val mOkHttpClient: OkHttpClient) {
    @Throws(IOException::class)
    abstract fun loadPage(page: Int, countPerPage: Int): List<SocialFeedItem>
}
