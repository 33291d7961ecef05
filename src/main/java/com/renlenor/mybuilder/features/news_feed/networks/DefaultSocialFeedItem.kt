/*
 * Holds a social feed post's values exactly as given, as plain constructor properties.
 */
package com.renlenor.mybuilder.features.news_feed.networks

class DefaultSocialFeedItem(
    override val name: String,
    override val iconRes: Int,
    override val text: String?,
    override val link: String,
    override val imageUrl: String?,
    override val timestamp: Long
) : SocialFeedItem
