package com.renlenor.mybuilder.features.news_feed.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A call to action shown during a livestream, with each click on it. */
class LivestreamInteraction(
    val id: Long,
    val title: String?,
    val value: String?,
    val type: String,
    /** The icon's URL. */
    val url: String?,
    @SerializedName("number_of_clicks") val numberOfClicks: Int,
    val events: List<EventData>?
) : Serializable
