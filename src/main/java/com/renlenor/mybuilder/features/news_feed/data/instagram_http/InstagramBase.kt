/*
 * Mirrors the nesting of the profile JSON down to each post's media node so Gson can parse it.
 * Every field is nullable, so code walking from entryData to a node's caption text must handle
 * null at each step.
 */
package com.renlenor.mybuilder.features.news_feed.data.instagram_http

import com.google.gson.annotations.SerializedName

/** The JSON that an Instagram profile page holds in window._sharedData, as far as the feed reads it. */
class InstagramBase(@SerializedName("entry_data") val entryData: EntryData?)

class EntryData(@SerializedName("ProfilePage") val profilePage: List<ProfilePage>?)

class ProfilePage(val graphql: Graphql?)

class Graphql(val user: InstagramUser?)

class InstagramUser(@SerializedName("edge_owner_to_timeline_media") val edgeOwnerToTimelineMedia: Edges<MediaNode>?)

/**
 * Edges and Edge are generic, so the same wrappers serve media nodes and caption nodes.
 */
class Edges<T>(val edges: List<Edge<T>>?)

data class Edge<T>(val node: T?)

class MediaNode(
    val id: String?,
    val shortcode: String?,
    @SerializedName("thumbnail_src") val thumbnailSrc: String?,
    @SerializedName("taken_at_timestamp") val takenAtTimestamp: Long?,
    @SerializedName("edge_media_to_caption") val edgeMediaToCaption: Edges<CaptionNode>?
)

class CaptionNode(val text: String?)
