package com.renlenor.mybuilder.features.news_feed.networks

/** A post of a social network, as the news feed shows it. */
interface SocialFeedItem {
    val name: String
    val iconRes: Int
    val text: String?
    val link: String
    val imageUrl: String?
    /** Milliseconds since the epoch. */
    val timestamp: Long
}
